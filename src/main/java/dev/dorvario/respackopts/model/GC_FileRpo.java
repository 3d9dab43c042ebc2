/*
 * Converts FileRpo objects to and from a structured key/value format through the library's
 * SerializeReader and SerializeWriter. The condition, fallbacks and expansions fields map to the
 * keys "condition", "fallback" and "expansion". The core serialize and deserialize methods work on
 * an already open writer or reader. Every other overload wraps a string, character stream, file
 * path or in-memory DataElement tree and hands off to them, using a Transport when the data is
 * text. Reading also accepts the plural spellings of each key, but writing emits only the singular
 * ones.
 */
package dev.dorvario.respackopts.model;

import dev.dorvario.muscript.ast.StringExpr;
import dev.dorvario.respackopts.serialization.ConditionTypeAdapter;
import dev.dorvario.respackopts.serialization.StringExprTypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;
import dev.dorvario.serialize.Transport;
import dev.dorvario.serialize.emulated.DataElement;
import dev.dorvario.serialize.emulated.EmulatedReader;
import dev.dorvario.serialize.emulated.EmulatedWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jspecify.annotations.Nullable;

public class GC_FileRpo {
    /**
     * Adapter instances are created once and reused by every call.
     */
    private static final ConditionTypeAdapter conditionAdapter = new ConditionTypeAdapter();
    private static final StringExprTypeAdapter valueExpansionsAdapter = new StringExprTypeAdapter();
    /**
     * This instance reads expansion values, while valueExpansionsAdapter above writes them; both
     * are the same adapter type.
     */
    private static final StringExprTypeAdapter expansionsAdapter = new StringExprTypeAdapter();

    /**
     * Writes value as one object, or writes a null token when value is null. A null field is left
     * out entirely unless the writer is set to serialize nulls, in which case its key is written
     * with a null value. With nulls off, a FileRpo holding only fallbacks {"a"} becomes
     * {"fallback":["a"]}.
     */
    public static <TEx extends java.lang.Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(@Nullable FileRpo value, Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        Condition condition = value.condition;
        if (condition != null || writer.isSerializeNulls()) {
            writer.name("condition");
            
                if (condition == null) {
            writer.nullValue();
        } else {
            conditionAdapter.serialize(condition, writer);
        }
        }
        Set<String> fallbacks = value.fallbacks;
        if (fallbacks != null || writer.isSerializeNulls()) {
            writer.name("fallback");
            
                if (fallbacks == null) {
            writer.nullValue();
        } else {
            writer.beginArray();
            // Elements are written in the set's iteration order. A null element aborts with
            // MalformedDataException after the object and key have already been started on the
            // writer.
            for (String fallback : fallbacks) {
                if (fallback == null) {
                    throw new MalformedDataException("Non-nullable property _fallbacks was null");
                }
                writer.value(fallback);
            }
            writer.endArray();
        }
        }
        Map<String, StringExpr> expansions = value.expansions;
        if (expansions != null || writer.isSerializeNulls()) {
            writer.name("expansion");
            
                if (expansions == null) {
            writer.nullValue();
        } else {
            writer.beginObject();
            // Each map entry becomes a key in a nested object. A null key or null value is
            // rejected the same way.
            for (Map.Entry<String, StringExpr> entry : expansions.entrySet()) {
                if (entry.getKey() == null) {
                    throw new MalformedDataException("Non-nullable map key was null");
                }
                writer.name(entry.getKey());
                StringExpr expansion = entry.getValue();
                if (expansion == null) {
                    throw new MalformedDataException("Non-nullable property value_expansions was null");
                }
                valueExpansionsAdapter.serialize(expansion, writer);
            }
            writer.endObject();
        }
        }
        writer.endObject();
    }

    /**
     * Reads fallbacks into a LinkedHashSet, so input order is kept and repeats collapse:
     * ["a","b","a"] gives {a, b}. In lenient mode a bare value in place of an array is taken as a
     * one-element set, so "a" gives {a}. Strict mode always expects an array.
     */
    private static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, ?>> Set<String> readFallbacks(Reader reader) throws TEx, MalformedDataException {
        Set<String> fallbacks = new LinkedHashSet<>();
        if (!reader.isLenient() || reader.peek() == Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // A null element is consumed and then rejected, since the set holds only strings.
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    throw new MalformedDataException("Non-nullable property _fallbacks was null");
                }
                fallbacks.add(Objects.requireNonNull(reader.nextString()));
            }
            reader.endArray();
        } else {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                throw new MalformedDataException("Non-nullable property _fallbacks was null");
            }
            fallbacks.add(Objects.requireNonNull(reader.nextString()));
        }
        return fallbacks;
    }

    /**
     * Reads a nested object into a LinkedHashMap, so key order is kept. A repeated key keeps only
     * its last value because put replaces the earlier one, so {"k":A,"k":B} maps k to B, even in
     * strict mode. Null values are rejected.
     */
    private static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, ?>> Map<String, StringExpr> readExpansions(Reader reader) throws TEx, MalformedDataException {
        Map<String, StringExpr> map = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                throw new MalformedDataException("Non-nullable property _expansions was null");
            }
            map.put(key, Objects.requireNonNull(expansionsAdapter.deserialize(reader)));
        }
        reader.endObject();
        return map;
    }

    /**
     * Returns null for a null token; otherwise it reads one object. The _has_ flags record which
     * keys appeared, so that only those fields are assigned on the new FileRpo. Absent keys leave
     * whatever the FileRpo constructor set. An explicit null in the input does overwrite the field
     * with null.
     */
    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, ?>> @Nullable FileRpo deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        Condition condition = null;
        boolean _has_condition = false;
        Set<String> fallbacks = null;
        boolean _has_fallbacks = false;
        Map<String, StringExpr> expansions = null;
        boolean _has_expansions = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "condition", "conditions" -> {
                    // Both spellings share this branch and its flag, so strict mode rejects
                    // {"condition":X,"conditions":Y} as a duplicate. Lenient mode keeps the last
                    // one, here Y.
                    if (_has_condition && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: condition");
                    }
                    {
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            condition = null;
                        } else {
                            condition = conditionAdapter.deserialize(reader);
                        }
                        _has_condition = true;
                    }
                }
                case "fallback", "fallbacks" -> {
                    if (_has_fallbacks && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: fallback");
                    }
                    {
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            fallbacks = null;
                        } else {
                            fallbacks = readFallbacks(reader);
                        }
                        _has_fallbacks = true;
                    }
                }
                case "expansion", "expansions" -> {
                    if (_has_expansions && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: expansion");
                    }
                    {
                        if (reader.peek() == Token.NULL) {
                            reader.nextNull();
                            expansions = null;
                        } else {
                            expansions = readExpansions(reader);
                        }
                        _has_expansions = true;
                    }
                }
                // Any other key is skipped together with its whole value in lenient mode, and is
                // an error in strict mode.
                case String name -> {
                    if (reader.isLenient()) {
                        reader.skipValue();
                    } else throw new MalformedDataException("Unexpected name: " + name);
                }
            }
        }
        reader.endObject();
        // The object is built with the no-argument constructor; only fields whose keys were
        // present are then overwritten.
        FileRpo result = new FileRpo();
        if (_has_condition) {
            result.condition = condition;
        }
        if (_has_fallbacks) {
            result.fallbacks = fallbacks;
        }
        if (_has_expansions) {
            result.expansions = expansions;
        }
        return result;
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> @Nullable FileRpo deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // The transport turns the character stream into its own reader type and parses it with the
        // core method above.
        return transport.read(in, GC_FileRpo::deserialize);
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> @Nullable FileRpo deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // Wraps the text in a StringReader and reuses the stream overload.
        try (java.io.StringReader reader = new java.io.StringReader(serialized)) {
            return deserialize(reader, transport);
        }
    }

    public static @Nullable FileRpo deserialize(DataElement tree) throws MalformedDataException {
        // Reads an already built DataElement tree through an EmulatedReader, with no Transport or
        // text parsing involved.
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize(reader);
        }
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> @Nullable FileRpo deserialize(java.nio.file.Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Files.newBufferedReader decodes the file as UTF-8, and the reader is closed even if
        // parsing throws.
        try (var reader = java.nio.file.Files.newBufferedReader(path)) {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(@Nullable FileRpo value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, writer -> GC_FileRpo.serialize(value, writer));
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(@Nullable FileRpo value, java.nio.file.Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Output goes to a fresh temp file in the default temp directory and is moved over path
        // only after writing succeeds, replacing any existing file. A failed write therefore
        // leaves the old file at path untouched. If anything before the move throws, the finally
        // block deletes the temp file. After a successful move the temp file is gone, and
        // deleteIfExists does nothing.
        var temp = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
        try (var writer = java.nio.file.Files.newBufferedWriter(temp, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // Closed before the move, so the moved file holds all that was written
            writer.close();
            java.nio.file.Files.move(temp, path, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } finally {
            java.nio.file.Files.deleteIfExists(temp);
        }
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(@Nullable FileRpo value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // The transport collects all written output and returns it as a String.
        return transport.write(writer -> GC_FileRpo.serialize(value, writer));
    }

    public static DataElement toDataTree(@Nullable FileRpo value) throws MalformedDataException {
        // Serializes into an in-memory DataElement tree instead of text. writer.get() is called
        // only after serialize has closed the outer object.
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }
}
