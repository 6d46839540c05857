/*
 * Static bridge that lets any code translate a dotted key through the shared I18nManagerService,
 * optionally formatting arguments into the result.
 */
package org.nl.language;

import org.nl.language.engine.I18nManagerService;
import org.springframework.util.StringUtils;

public class LangBehavior {
    /**
     * Assigned by I18nManagerService once its files are loaded; both methods need it set first.
     */
    public static I18nManagerService i18nManagerService;
    public static String language(String key) {
        if (StringUtils.isEmpty(key)) return "";
        return i18nManagerService.language(key);
    }
    public static String language(String key, String... args){
        if (StringUtils.isEmpty(key)) return "";
        return String.format(i18nManagerService.language(key),args);
    }
}
