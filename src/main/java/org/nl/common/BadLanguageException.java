/*
 * Unchecked error that Spring MVC turns into an HTTP 400 Bad Request response when a handler
 * throws it.
 */
package org.nl.common;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.BAD_REQUEST)
public class BadLanguageException extends RuntimeException {
    public BadLanguageException(String message) {
        super(message);
    }
}
