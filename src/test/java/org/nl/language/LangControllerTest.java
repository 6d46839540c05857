/*
 * Drives the language endpoints through MockMvc against the full application context. structure
 * builds a POST whose JSON body names a language and a lookup key, and refusedWith checks the
 * message of the exception the dispatcher resolved. The tests expect list to map each language
 * code to its display name and structure to find keys both nested under system and at top level.
 * Unknown languages should be rejected in the request's own language, and keys absent from the
 * file should come back unchanged.
 */
package org.nl.language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class LangControllerTest {

    @Autowired
    private MockMvc mvc;

    /**
     * Values are spliced into the JSON unescaped, so they must not contain quotes or backslashes.
     */
    static MockHttpServletRequestBuilder structure(String language, String code) {
        return post("/api/language/structure").contentType(MediaType.APPLICATION_JSON)
                .content("{\"language\":\"" + language + "\",\"code\":\"" + code + "\"}");
    }

    static ResultMatcher refusedWith(String message) {
        // Only meaningful on requests that raised an exception; otherwise getResolvedException
        // returns null.
        return result -> assertEquals(message, result.getResolvedException().getMessage());
    }

    @Test
    void listGivesEveryLanguageWithItsName() throws Exception {
        mvc.perform(post("/api/language/list"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.zh").value("中文"))
                .andExpect(jsonPath("$.en").value("English"));
    }

    @Test
    void structureFindsNestedAndTopLevelKeys() throws Exception {
        // The bare key dataExceptionArg is expected to be found under its section and returned
        // under the full dotted name system.dataExceptionArg.
        mvc.perform(structure("en", "dataExceptionArg"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$['system.dataExceptionArg']").value("Data exception: unsupported language %s"));
        mvc.perform(structure("zh", "language"))
                .andExpect(jsonPath("$.language").value("中文"));
    }

    @Test
    void unknownLanguageIsRefusedInTheRequestsLanguage() throws Exception {
        // The lang header picks the message language and fills %s with the rejected code. Without
        // the header, as in the next request, the default zh applies.
        mvc.perform(structure("fr", "language").header("lang", "en"))
                .andExpect(status().isBadRequest())
                .andExpect(refusedWith("Data exception: unsupported language fr"));
        mvc.perform(structure("fr", "language"))
                .andExpect(status().isBadRequest())
                .andExpect(refusedWith("数据异常：不支持的语言 fr"));
    }

    @Test
    void keyTheFileLacksTranslatesToItself() {
        // With or without a section prefix, a key absent from the file falls back to the key text
        // itself.
        assertEquals("system.missing", LangBehavior.language("system.missing"));
        assertEquals("missing.key", LangBehavior.language("missing.key"));
    }
}
