/*
 * Holds one static switch, debugCommands, which the config screen edits in memory. The static
 * block fills it from the file once, and save writes it back.
 */
package dev.dorvario.respackopts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.dorvario.respackopts.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's own settings, kept as JSON in respackopts.json in the config dir. They are read when the
 * class is first used; a missing or malformed file gives the defaults.
 */
public class RespackoptsConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("respackopts");
    public static boolean debugCommands = false;

    static {
        // Runs on first use of the class, so Platform.INSTANCE must already answer getConfigDir by
        // then.
        load();
    }

    private static Path file() {
        return Platform.INSTANCE.getConfigDir().resolve("respackopts.json");
    }

    private static void load() {
        // With no file the default stays; a file without debugCommands also leaves it unchanged.
        if (!Files.exists(file())) return;
        try (Reader reader = Files.newBufferedReader(file())) {
            JsonElement value = JsonParser.parseReader(reader).getAsJsonObject().get("debugCommands");
            if (value != null) debugCommands = value.getAsBoolean();
        } catch (Exception e) {
            LOGGER.error("Could not read {}, using the defaults: {}", file(), e.getMessage());
        }
    }

    public static void save() {
        // Only debugCommands is written, so any other keys in an existing file are dropped.
        JsonObject json = new JsonObject();
        json.addProperty("debugCommands", debugCommands);
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                writer.write(json.toString());
            }
        } catch (IOException e) {
            // Write failures are logged, not thrown, so the screen's save goes on to its reloads.
            LOGGER.error("Could not write {}", file(), e);
        }
    }
}
