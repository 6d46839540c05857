/*
 * Loads one file per supported language into langCache at startup and re-reads every loaded file
 * on a single background thread every refreshInterval seconds. When loading is done it publishes
 * itself to LangBehavior. language() resolves a dotted key against the current request's language
 * from LangContextHolder. destroy() stops the refresh thread and empties both maps.
 */
package org.nl.language.engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.nl.language.LangBehavior;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;
import org.springframework.util.StringUtils;

@Service
public class I18nManagerService implements InitializingBean, DisposableBean {
    private final I18nProperties properties;
    /**
     * Keyed by language code; each value is the whole parsed file, which is replaced on every
     * reload.
     */
    public final Map<String, JSONObject> langCache = new HashMap<>();
    /**
     * Holds the path each language actually loaded from; the refresh task iterates these keys, so
     * only languages that loaded at startup are refreshed.
     */
    private final Map<String, String> filePaths = new HashMap<>();
    private ScheduledExecutorService scheduler;

    public I18nManagerService(I18nProperties properties) {
        System.out.println("I18nManagerService开始加载"+properties.toString());
        this.properties = properties;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        for (String lang : properties.getSupportedLanguages()) {
            // A missing or unparsable file throws here and fails bean initialisation, so the
            // scheduler is never started.
            loadLangFile(lang);
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        long interval = properties.getRefreshInterval();
        // The first refresh runs one interval after start. A failure is only printed, so the
        // cached content stays as it was.
        scheduler.scheduleAtFixedRate(() -> {
            for (String lang : filePaths.keySet()) {
                try {
                    loadLangFile(lang);
                } catch (IOException | RuntimeException e) {
                    System.out.println("文件刷新失败" + e.getMessage());
                }
            }
        }, interval, interval, TimeUnit.SECONDS);
        // Done last, so LangBehavior only sees the service after every language has loaded.
        LangBehavior.i18nManagerService = this;
    }

    private void loadLangFile(String lang) throws IOException {
        String fileName = lang  + ".js";
        // The location is concatenated as is, so it needs a trailing separator, for example
        // "C:\i18n\" + "en.js".
        String fullPath = properties.getLocation() + fileName;

        Resource resource = getResource(fullPath);
        // Falls back to language/i18n/<lang>.js on the classpath only when the configured path
        // does not exist and fallback is enabled.
        if (!resource.exists() && properties.isFallbackToClasspath()) {
            fullPath = "language/i18n/" + fileName;
            resource = new ClassPathResource(fullPath);
            System.out.println("文件名"+resource.getFilename());
        }

        if (!resource.exists()) {
            throw new IOException("Language file not found: " + fullPath);
        }

        InputStream inputStream = resource.getInputStream();
        byte[] bytes = FileCopyUtils.copyToByteArray(inputStream);
        String content = new String(bytes, StandardCharsets.UTF_8);
        // The file is a JS assignment; strip the prefix to get plain JSON
        String jsonStr = content.replace("var config = ","").trim();
        JSONObject config = JSON.parseObject(jsonStr);
        langCache.put(lang, config);
        filePaths.put(lang, fullPath);
        inputStream.close();
    }

    private Resource getResource(String path) {
        System.out.println("文件加载路径"+path);
        // A "file:" or "classpath:" prefix picks the resource type; any other path is read from
        // the file system.
        if (path.startsWith("file:")) {
            return new FileSystemResource(path.substring("file:".length()));
        } else if (path.startsWith("classpath:")) {
            return new ClassPathResource(path.substring("classpath:".length()));
        }
        return new FileSystemResource(path);
    }

    /**
     * For example, "system.dataExceptionArg" descends into the "system" object and returns its
     * "dataExceptionArg" string. A missing or empty leaf, or a missing intermediate object,
     * returns the key itself. A language with no loaded file returns "".
     */
    public String language(String key){
        String lang = LangContextHolder.getLangOrDefault();
        JSONObject config = langCache.get(lang);
        if(config == null) return "";
        final String[] keyParts = key.split("\\.");
        JSONObject current = config;
        for (int i = 0; i < keyParts.length; i++) {
            if(i == keyParts.length - 1){
                return StringUtils.isEmpty(current.getString(keyParts[i])) ? key : current.getString(keyParts[i]);
            }
            current = current.getJSONObject(keyParts[i]);
            if(current == null) return key;
        }
        return key;
    }

    @Override
    public void destroy() {
        // Null when initialisation threw before the scheduler was created.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        langCache.clear();
        filePaths.clear();
    }
}
