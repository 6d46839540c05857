/*
 * Checks that language files edited on disk are reloaded while the application keeps running. A
 * JUnit temp folder becomes i18n.location, zh.js and en.js are written there in BeforeAll, and the
 * refresh interval is set to 1. The test reads both names and then corrupts en.js. After waiting,
 * it writes a valid en.js and polls the list endpoint until the new name appears.
 */
package org.nl.language;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(properties = "i18n.refresh-interval=1")
@AutoConfigureMockMvc
class LangRefreshTest {

    @TempDir
    static Path dir;

    @Autowired
    private MockMvc mvc;

    @DynamicPropertySource
    static void location(DynamicPropertyRegistry registry) {
        // The supplier is read when the context loads, after JUnit has filled the static TempDir.
        registry.add("i18n.location", () -> dir + "/");
    }

    @BeforeAll
    static void writeFiles() throws IOException {
        write("zh", "Folder zh");
        write("en", "Folder en");
    }

    static void write(String lang, String name) throws IOException {
        // Writing under a .tmp name and then moving it atomically means a reload never sees a
        // half-written .js file.
        Path tmp = dir.resolve(lang + ".tmp");
        Files.writeString(tmp, "var config = {\"language\": \"" + name + "\"}");
        Files.move(tmp, dir.resolve(lang + ".js"), StandardCopyOption.ATOMIC_MOVE);
    }

    @Test
    void editedFileIsReloadedWithoutRestart() throws Exception {
        mvc.perform(post("/api/language/list"))
                .andExpect(jsonPath("$.zh").value("Folder zh"))
                .andExpect(jsonPath("$.en").value("Folder en"));
        // a refresh that meets a malformed file must not stop the later ones
        Files.writeString(dir.resolve("en.js"), "var config = {\"language\": \"Half");
        // Gives scheduled refreshes 2.5 seconds to read the malformed file before it is replaced.
        Thread.sleep(2_500);
        write("en", "Edited en");
        // Polls every 200 ms for up to 10 seconds. The assertion fails the test once the deadline
        // passes without "Edited en" appearing in the list response.
        long end = System.currentTimeMillis() + 10_000;
        while (!mvc.perform(post("/api/language/list")).andReturn().getResponse().getContentAsString().contains("Edited en")) {
            assertTrue(System.currentTimeMillis() < end, "en.js was not reloaded");
            Thread.sleep(200);
        }
    }
}
