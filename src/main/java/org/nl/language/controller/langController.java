/*
 * Serves two POST endpoints, both marked @SaIgnore, that read I18nManagerService.langCache
 * directly and wrap their result with DataCanvers.buildJson. "/structure" takes one loaded
 * language and walks its nested JSON depth-first. It collects every string leaf whose own key
 * equals the requested code, keyed by its full dotted path. "/list" maps each loaded language code
 * to that file's top-level "language" entry.
 */
package org.nl.language.controller;

import cn.dev33.satoken.annotation.SaIgnore;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.nl.common.BadLanguageException;
import org.nl.common.DataCanvers;
import org.nl.language.LangBehavior;
import org.nl.language.engine.I18nManagerService;
import org.nl.language.engine.dto.LanguageDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/language")
public class langController {

    @Autowired
    private I18nManagerService i18nManagerService;

    @PostMapping("/structure")
    @SaIgnore
    public ResponseEntity<Object> query(@RequestBody LanguageDto languageDto) {
        JSONObject langJs = i18nManagerService.langCache.get(languageDto.getLanguage());
        if (langJs == null) {
            // An unloaded language code is rejected, with the message translated into the caller's
            // current language.
            throw new BadLanguageException(LangBehavior.language("system.dataExceptionArg", languageDto.getLanguage()));
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : langJs.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A top-level match is stored under its bare key, so code "title" with
            // {"title":"Home"} yields {"title":"Home"}.
            if (value instanceof String && key.equals(languageDto.getCode())) {
                map.put(key, value);
            }
            if (value instanceof JSONObject) {
                keyRecursion(languageDto.getCode(), (JSONObject) value, key, map);
            }
        }

        return new ResponseEntity<>(DataCanvers.buildJson(map), HttpStatus.OK);
    }

    /**
     * Builds the dotted path as it descends; values that are neither strings nor objects, such as
     * numbers or arrays, are skipped. For example, {"menu":{"user":{"title":"Users"}}} with target
     * "title" yields "menu.user.title" -> "Users".
     */
    private void keyRecursion(String target, JSONObject langJs, String parentKey, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : langJs.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                if(key.equals(target)){
                    map.put(parentKey + "." + key, value);
                }
            }
            else if(value instanceof JSONObject){
                keyRecursion(target, (JSONObject) value, parentKey+ "." +key,map);
            }
        }
    }

    @PostMapping("/list")
    @SaIgnore
    public ResponseEntity<Object> query() {
        Map<String, String> map = new HashMap<>();
        for (String lang : i18nManagerService.langCache.keySet()) {
            JSONObject langJs = i18nManagerService.langCache.get(lang);
            // Yields null for a language whose file has no string "language" entry.
            map.put(lang, langJs.getString("language"));
        }
        return new ResponseEntity<>(DataCanvers.buildJson(map), HttpStatus.OK);
    }
}
