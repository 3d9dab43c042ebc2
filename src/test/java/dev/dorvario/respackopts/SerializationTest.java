/*
 * Tests the GC_ classes' deserialize and serialize methods for PackMeta, FileRpo and single config
 * entries, over JSON text, data trees and files, in strict and lenient modes. Round trips are
 * compared as parsed Gson trees. Single entries are compared as exact strings, because number
 * formatting matters there.
 */
package dev.dorvario.respackopts;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import dev.dorvario.muscript.ast.StringExpr;
import dev.dorvario.respackopts.model.Condition;
import dev.dorvario.respackopts.model.FileRpo;
import dev.dorvario.respackopts.model.GC_FileRpo;
import dev.dorvario.respackopts.model.GC_PackMeta;
import dev.dorvario.respackopts.model.PackMeta;
import dev.dorvario.respackopts.model.enums.PackCapability;
import dev.dorvario.respackopts.model.tree.ConfigBranch;
import dev.dorvario.respackopts.model.tree.ConfigEnumEntry;
import dev.dorvario.respackopts.model.tree.ConfigNumericEntry;
import dev.dorvario.respackopts.model.tree.ConfigStringEntry;
import dev.dorvario.respackopts.model.tree.GC_ConfigEnumEntry;
import dev.dorvario.respackopts.model.tree.GC_ConfigNumericEntry;
import dev.dorvario.respackopts.model.tree.GC_ConfigStringEntry;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.json.JsonTransport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializationTest {
    /**
     * The two transports differ only in their first constructor argument.
     */
    static final JsonTransport LENIENT = new JsonTransport(true, false);
    static final JsonTransport STRICT = new JsonTransport(false, false);
    /**
     * conf mixes a string, a number, an option list and a nested branch, so one round trip
     * exercises all four forms.
     */
    static final String META = "{\"id\":\"demo\",\"version\":1,\"capabilities\":[\"FileFilter\"],"
            + "\"conf\":{\"name\":\"Steve\",\"size\":2.5,\"mode\":[\"fast\",\"fancy\"],\"extra\":{\"title\":\"hi\"}}}";

    static void assertSameJson(String expected, String actual) {
        // Comparing Gson trees ignores member order and whitespace, which serialization need not
        // preserve.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    @Test
    void packMetaRoundTripsThroughTextTreeAndFile(@TempDir Path dir) throws Exception {
        PackMeta meta = GC_PackMeta.deserialize(META, STRICT);
        assertEquals("demo", meta.id);
        assertEquals(Set.of(PackCapability.FileFilter), meta.capabilities);
        Map<String, ?> conf = meta.conf.value;
        assertEquals("Steve", ((ConfigStringEntry) conf.get("name")).value);
        // A freshly read entry's value starts at its default.
        assertEquals(2.5, ((ConfigNumericEntry) conf.get("size")).value);
        assertEquals(List.of("fast", "fancy"), ((ConfigEnumEntry) conf.get("mode")).options);
        // The first option is the enum entry's default value.
        assertEquals("fast", ((ConfigEnumEntry) conf.get("mode")).value);
        assertEquals("hi", ((ConfigStringEntry) ((ConfigBranch) conf.get("extra")).value.get("title")).value);
        assertSameJson(META, GC_PackMeta.serializeToString(meta, STRICT));
        // The second round trip skips text and goes through GC_PackMeta's data tree form.
        assertSameJson(META, GC_PackMeta.serializeToString(GC_PackMeta.deserialize(GC_PackMeta.toDataTree(meta)), STRICT));
        Path file = dir.resolve("respackopts.json");
        GC_PackMeta.serialize(meta, file, STRICT);
        // The third round trip writes a file and reads it back.
        assertSameJson(META, GC_PackMeta.serializeToString(GC_PackMeta.deserialize(file, STRICT), STRICT));
    }

    @Test
    void packMetaFieldRules() throws Exception {
        // An absent capabilities field keeps the constructor's empty set; a lenient reader skips unknown names
        PackMeta meta = GC_PackMeta.deserialize("{\"id\":\"a\",\"conf\":{},\"other\":1}", LENIENT);
        assertEquals(Set.of(), meta.capabilities);
        // JSON null yields a null meta rather than an exception.
        assertNull(GC_PackMeta.deserialize("null", STRICT));
        assertThrows(MalformedDataException.class, () -> GC_PackMeta.deserialize("{\"id\":\"a\",\"other\":1}", STRICT));
        // Even lenient reading refuses a null id.
        assertThrows(MalformedDataException.class, () -> GC_PackMeta.deserialize("{\"id\":null}", LENIENT));
        // A repeated name is malformed, rather than the last one winning.
        assertThrows(MalformedDataException.class, () -> GC_PackMeta.deserialize("{\"id\":\"a\",\"id\":\"b\"}", STRICT));
        assertThrows(NullPointerException.class, () -> GC_PackMeta.deserialize("{\"capabilities\":[\"Nope\"]}", STRICT));
    }

    @Test
    void fileRpoReadsPluralNamesAndWritesSingular() throws Exception {
        // Lenient reading accepts the plural names, and a lone string for fallbacks becomes a
        // one-item set.
        FileRpo rpo = GC_FileRpo.deserialize("{\"conditions\":\"a && b\",\"fallbacks\":\"x.png\",\"expansions\":{\"k\":\"v\"}}", LENIENT);
        assertEquals(new Condition("a && b"), rpo.condition);
        assertEquals(Set.of("x.png"), rpo.fallbacks);
        assertEquals(Map.of("k", new StringExpr("v")), rpo.expansions);
        // Serializing uses the singular names and writes fallback as an array.
        assertSameJson("{\"condition\":\"a && b\",\"fallback\":[\"x.png\"],\"expansion\":{\"k\":\"v\"}}", GC_FileRpo.serializeToString(rpo, STRICT));
        assertThrows(MalformedDataException.class, () -> GC_FileRpo.deserialize("{\"fallback\":\"x.png\"}", STRICT));
        // Both spellings of one field in the same object conflict.
        assertThrows(MalformedDataException.class, () -> GC_FileRpo.deserialize("{\"condition\":\"a\",\"conditions\":\"b\"}", STRICT));
        // A condition must be a string.
        assertThrows(MalformedDataException.class, () -> GC_FileRpo.deserialize("{\"condition\":1}", STRICT));
    }

    @Test
    void entriesReadAndWriteAlone() throws Exception {
        assertEquals("\"x\"", GC_ConfigStringEntry.serializeToString(GC_ConfigStringEntry.deserialize("\"x\"", STRICT), STRICT));
        // 2.5 keeps its fraction, and the integral 3 below comes back as 3, not 3.0, through
        // NumericEntryTypeAdapter's long path.
        assertEquals("2.5", GC_ConfigNumericEntry.serializeToString(GC_ConfigNumericEntry.deserialize("2.5", STRICT), STRICT));
        assertEquals("3", GC_ConfigNumericEntry.serializeToString(GC_ConfigNumericEntry.deserialize("3", STRICT), STRICT));
        ConfigEnumEntry mode = GC_ConfigEnumEntry.deserialize("[\"a\",\"b\"]", STRICT);
        assertEquals("a", mode.defaultValue);
        assertEquals("[\"a\",\"b\"]", GC_ConfigEnumEntry.serializeToString(mode, STRICT));
        // Null passes both ways as JSON null.
        assertNull(GC_ConfigStringEntry.deserialize("null", STRICT));
        assertEquals("null", GC_ConfigStringEntry.serializeToString(null, STRICT));
    }

    @Test
    void wrongEntryFormsAreMalformed() {
        // A wrong token type fails: a string entry does not read a number, and a numeric entry
        // does not read a quoted one.
        assertThrows(MalformedDataException.class, () -> GC_ConfigStringEntry.deserialize("1", STRICT));
        assertThrows(MalformedDataException.class, () -> GC_ConfigNumericEntry.deserialize("\"1\"", STRICT));
        // An enum entry needs at least one option, and its options must all be strings.
        assertThrows(MalformedDataException.class, () -> GC_ConfigEnumEntry.deserialize("[]", STRICT));
        assertThrows(MalformedDataException.class, () -> GC_ConfigEnumEntry.deserialize("[1]", STRICT));
        var e = assertThrows(MalformedDataException.class, () -> GC_PackMeta.deserialize("{\"conf\":{\"sub\":{\"flag\":true}}}", STRICT));
        // The error from a nested entry names the offending key.
        assertTrue(e.getMessage().contains("flag"));
    }
}
