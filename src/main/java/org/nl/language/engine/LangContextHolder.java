/*
 * Holds a language code for each thread, and reads it back as "zh" when none is set. Each set
 * needs a later clear so that a reused thread does not inherit it.
 */
package org.nl.language.engine;

public class LangContextHolder {
    private static final ThreadLocal<String> LANG = new ThreadLocal<>();

    public static void setLang(String lang) {
        LANG.set(lang);
    }

    public static String getLangOrDefault() {
        String lang = LANG.get();
        return lang == null ? "zh" : lang;
    }

    public static void clear() {
        LANG.remove();
    }
}
