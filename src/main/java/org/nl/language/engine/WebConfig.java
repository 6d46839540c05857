package org.nl.language.engine;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {

    private final LangInterceptor langInterceptor;

    public WebConfig(LangInterceptor langInterceptor) {
        this.langInterceptor = langInterceptor;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Applies LangInterceptor to every request path, including the /api/language endpoints.
        registry.addInterceptor(langInterceptor)
                .addPathPatterns("/**");
    }
}
