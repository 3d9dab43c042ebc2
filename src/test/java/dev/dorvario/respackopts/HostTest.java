/*
 * End-to-end tests that drive the mod through ExampleHost with text commands and check what it
 * prints and writes to the game folder. Subclasses supply the loader name and the Platform class
 * that loader must select. With a per-class lifecycle one host starts once and every test shares
 * it, so settings changed by one test stay for later ones.
 */
package dev.dorvario.respackopts;

import static org.junit.jupiter.api.Assertions.*;

import dev.dorvario.respackopts.example.ExampleHost;
import dev.dorvario.respackopts.platform.Platform;
import dev.dorvario.respackopts.platform.VersionParseException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod through the example host, once per loader (one JVM each): a game folder holds a
 * valid pack, a malformed one and one without metadata.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class HostTest {
    @TempDir
    static Path game;
    ExampleHost host;

    abstract String loader();

    abstract Class<?> platformImpl();

    @BeforeAll
    void start() throws Exception {
        Path packs = Files.createDirectories(game.resolve("resourcepacks"));
        Files.createDirectories(packs.resolve("good"));
        // The good pack declares id demo with a string, a number and an option list entry.
        Files.writeString(packs.resolve("good/respackopts.json"), "{\"id\":\"demo\",\"version\":1,\"conf\":{\"name\":\"Steve\",\"size\":2.5,\"mode\":[\"fast\",\"fancy\"]}}");
        Files.createDirectories(packs.resolve("bad"));
        // Holds a boolean entry, a form that reading refuses, so reload reports this pack.
        Files.writeString(packs.resolve("bad/respackopts.json"), "{\"id\":\"broken\",\"conf\":{\"flag\":true}}");
        // A folder without respackopts.json is not a respackopts pack, so reload must not mention
        // it.
        Files.createDirectories(packs.resolve("plain"));
        host = ExampleHost.start(loader(), game);
    }

    String act(String... lines) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        // Runs after setOut, so errors go into the same buffer as output and keep their printed
        // order.
        System.setErr(System.out);
        try {
            for (String line : lines) host.act(line);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString();
    }

    /**
     * Counts matching lines, not occurrences: a line that contains part twice adds one.
     */
    static long count(String text, String part) {
        return text.lines().filter(line -> line.contains(part)).count();
    }

    static <V> boolean ownVersionMatches(Platform<V> platform, String predicate) throws VersionParseException {
        // orElseThrow fails the test if the loader does not know the mod's own version.
        return platform.parseVersionPredicate(predicate).test(platform.getVersion("respackopts").orElseThrow());
    }

    @Test
    void platformAnswersFromTheLoader() throws Exception {
        assertSame(platformImpl(), Platform.INSTANCE.getClass());
        assertEquals(game.resolve("config"), Platform.INSTANCE.getConfigDir());
        assertEquals(game, Platform.INSTANCE.getGameDir());
        assertTrue(Platform.INSTANCE.isClient());
        assertTrue(ownVersionMatches(Platform.INSTANCE, ">=1.0 <2.0"));
        assertFalse(ownVersionMatches(Platform.INSTANCE, ">=2.0"));
        assertThrows(VersionParseException.class, () -> Platform.INSTANCE.parseVersionPredicate(">=1.x"));
    }

    @Test
    void reloadHoldsTheValidPacksAndReportsTheMalformed() {
        String out = act("reload");
        // Only demo is held, because bad is malformed and plain has no metadata.
        assertTrue(out.contains("respackopts holds [demo]"), out);
        assertEquals(1, count(out, "file/bad"), out);
        assertEquals(0, count(out, "file/plain"), out);
    }

    @Test
    void serverIsHeldFromStartToStop() {
        assertFalse(act("server start").contains("null"));
        assertTrue(act("server stop").contains("null"));
    }

    @Test
    void screenSavesValuesThatCommandsShow() throws Exception {
        // With debugCommands still false, /rpoc dump is rejected as unknown; it works once the
        // setting is saved.
        assertTrue(act("join", "/rpoc dump demo").contains("Unknown or incomplete command"));
        String screen = act("screen");
        assertTrue(screen.contains("respackopts.debugCommands = false") && screen.contains("demo.size = 2.5"), screen);
        // abc is not a number and slow is not an option, so exactly two edits are refused.
        String edits = act("set demo.size abc", "set demo.mode slow", "set demo.size 4", "set demo.mode fancy",
                "set demo.name Alex", "set respackopts.debugCommands true");
        assertEquals(2, count(edits, "Refused"), edits);
        // One reload for the save: the malformed pack is reported once more
        assertEquals(1, count(act("save"), "file/bad"));
        assertTrue(Files.readString(game.resolve("config/respackopts.json")).contains("\"debugCommands\":true"));
        String dump = act("join", "/rpoc dump demo", "/rpoc dump nosuch");
        // The size prints as 4.0 because the entry holds a double.
        assertTrue(dump.contains("name = Alex\nsize = 4.0\nmode = fancy\n"), dump);
        assertTrue(dump.contains("[error] No respackopts pack with id nosuch"), dump);
    }
}
