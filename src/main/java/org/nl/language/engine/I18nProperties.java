/*
 * Binds the "i18n.*" configuration properties that control where language files are read, which
 * languages load at startup, how often they are re-read, and whether the classpath is a fallback.
 */
package org.nl.language.engine;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "i18n")
public class I18nProperties {

    /**
     * Default directory; the value is prefixed directly to "<lang>.js", so it must end with a
     * separator. A "file:" or "classpath:" prefix is honoured.
     */
    private String location = "C:\\i18n\\";

    /**
     * In seconds; used as both the initial delay and the period of the refresh task.
     */
    private long refreshInterval = 60L;

    /**
     * Has no default, so it must be configured; startup iterates it.
     */
    private List<String> supportedLanguages;

    /**
     * When true, a missing file is looked for under language/i18n/ on the classpath.
     */
    private boolean fallbackToClasspath = true;

    // Getters and Setters
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public List<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    public void setSupportedLanguages(List<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    public boolean isFallbackToClasspath() {
        return fallbackToClasspath;
    }

    public void setFallbackToClasspath(boolean fallbackToClasspath) {
        this.fallbackToClasspath = fallbackToClasspath;
    }

    @Override
    public String toString() {
        return "I18nProperties{" +
                "location='" + location + '\'' +
                ", refreshInterval=" + refreshInterval +
                ", supportedLanguages=" + supportedLanguages +
                ", fallbackToClasspath=" + fallbackToClasspath +
                '}';
    }
}
