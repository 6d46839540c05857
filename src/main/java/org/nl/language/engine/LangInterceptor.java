/*
 * Copies each request's lang header into LangContextHolder before the handler runs and removes it
 * once the request completes. Lookups made during that request therefore see the caller's
 * language.
 */
package org.nl.language.engine;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class LangInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // A request without the header stores null, which getLangOrDefault reads as "zh";
        // returning true lets the request continue.
        LangContextHolder.setLang(request.getHeader("lang"));
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        LangContextHolder.clear();
    }
}
