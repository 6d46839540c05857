/*
 * Mutable bean carrying a language and a code. Its property names match the JSON fields the tests
 * post to /api/language/structure.
 */
package org.nl.language.engine.dto;

public class LanguageDto {

    private String language;

    private String code;

    // Getters and Setters
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
