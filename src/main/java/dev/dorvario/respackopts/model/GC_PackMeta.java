/*
 * Converts PackMeta objects to and from a structured key/value format under the keys "conf",
 * "version", "id" and "capabilities". The core serialize and deserialize methods drive an open
 * SerializeWriter or SerializeReader. The remaining overloads wrap strings, streams, file paths or
 * DataElement trees and route through them, in the same way as GC_FileRpo. A shared
 * ConfigBranchTypeAdapter handles the nested config tree, and capabilities are stored by enum
 * constant name. Unlike GC_FileRpo, these keys have no alternate spellings.
 */
package dev.dorvario.respackopts.model;

import dev.dorvario.respackopts.model.enums.PackCapability;
import dev.dorvario.respackopts.model.tree.ConfigBranch;
import dev.dorvario.respackopts.serialization.entry.ConfigBranchTypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;
import dev.dorvario.serialize.Transport;
import dev.dorvario.serialize.emulated.DataElement;
import dev.dorvario.serialize.emulated.EmulatedReader;
import dev.dorvario.serialize.emulated.EmulatedWriter;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import org.jspecify.annotations.Nullable;

public class GC_PackMeta {
    /**
     * One adapter instance is reused for every conf value read or written.
     */
    private static final ConfigBranchTypeAdapter confAdapter = new ConfigBranchTypeAdapter();

    /**
     * Writes value as one object, or writes a null token if value is null. version is an int and
     * is always written. The other fields are skipped when null unless the writer serializes
     * nulls. With nulls off, a PackMeta with id "x", version 3 and no conf or capabilities becomes
     * {"version":3,"id":"x"}.
     */
    public static <TEx extends java.lang.Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(@Nullable PackMeta value, Writer writer) throws TEx, MalformedDataException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        ConfigBranch conf = value.conf;
        if (conf != null || writer.isSerializeNulls()) {
            writer.name("conf");
            
                if (conf == null) {
            writer.nullValue();
        } else {
            confAdapter.serialize(conf, writer);
        }
        }
        // No null check is needed for version, because a primitive int always has a value.
        writer.name("version");
        writer.value(value.version);
        String id = value.id;
        if (id != null || writer.isSerializeNulls()) {
            writer.name("id");
            
                if (id == null) {
            writer.nullValue();
        } else {
            writer.value(id);
        }
        }
        Set<PackCapability> capabilities = value.capabilities;
        if (capabilities != null || writer.isSerializeNulls()) {
            writer.name("capabilities");
            
                if (capabilities == null) {
            writer.nullValue();
        } else {
            writer.beginArray();
            // Each capability is written as its enum constant name, in the set's iteration order.
            // A null element aborts with MalformedDataException.
            for (PackCapability elem : capabilities) {
                if (elem == null) {
                    throw new MalformedDataException("Non-nullable property _capabilities was null");
                }
                writer.value(elem.name());
            }
            writer.endArray();
        }
        }
        writer.endObject();
    }

    /**
     * Scans PackCapability.values() for the constant whose name() equals the string exactly, so
     * the match is case-sensitive and must use the same spelling that serialize writes.
     */
    private static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, ?>> PackCapability readCapability(Reader reader) throws TEx, MalformedDataException {
                    String name = reader.nextString();
                    for (PackCapability capability : PackCapability.values()) {
                        if (capability.name().equals(name)) {
                            return capability;
                        }
                    }
                    return null;
    }

    /**
     * Reads capabilities into a LinkedHashSet, keeping input order and dropping repeated names. In
     * lenient mode a single bare name is accepted as a one-element set. Strict mode always expects
     * an array.
     */
    private static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, ?>> Set<PackCapability> readCapabilities(Reader reader) throws TEx, MalformedDataException {
        Set<PackCapability> capabilities = new LinkedHashSet<>();
        if (!reader.isLenient() || reader.peek() == Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // A null entry is consumed and then rejected, since the set holds only
                // capabilities.
                if (reader.peek() == Token.NULL) {
                    reader.nextNull();
                    throw new MalformedDataException("Non-nullable property _capabilities was null");
                }
                capabilities.add(Objects.requireNonNull(readCapability(reader)));
            }
            reader.endArray();
        } else {
            if (reader.peek() == Token.NULL) {
                reader.nextNull();
                throw new MalformedDataException("Non-nullable property _capabilities was null");
            }
            capabilities.add(Objects.requireNonNull(readCapability(reader)));
        }
        return capabilities;
    }

    /**
     * Returns null for a null token; otherwise it reads one object. Absent id and conf stay null
     * and an absent version stays 0, and all three go straight to the PackMeta constructor.
     * capabilities, by contrast, is assigned only when its key was present, so otherwise the
     * constructor's value stays.
     */
    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, ?>> @Nullable PackMeta deserialize(Reader reader) throws TEx, MalformedDataException {
        if (reader.peek() == Token.NULL) {
            reader.nextNull();
            return null;
        }
        String id = null;
        boolean _has_id = false;
        int version = 0;
        boolean _has_version = false;
        ConfigBranch conf = null;
        boolean _has_conf = false;
        Set<PackCapability> capabilities = null;
        boolean _has_capabilities = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "id" -> {
                    if (_has_id && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: id");
                    }
                    {
                        // An explicit null id is rejected. An absent id is not rejected here and
                        // reaches the constructor as null.
                        if (reader.peek() == Token.NULL) {
                            throw new MalformedDataException("Non-nullable field id was null");
                        }
                        id = Objects.requireNonNull(reader.nextString());
                        _has_id = true;
                    }
                }
                case "version" -> {
                    // As with every key, a repeat is allowed only in lenient mode, where the last
                    // value wins: {"version":1,"version":2} gives 2.
                    if (_has_version && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: version");
                    }
                    {
                        version = reader.nextInt();
                        _has_version = true;
                    }
                }
                case "conf" -> {
                    if (_has_conf && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: conf");
                    }
                    {
                        if (reader.peek() == Token.NULL) {
                            throw new MalformedDataException("Non-nullable field conf was null");
                        }
                        // The null check above runs before the adapter, so the adapter only ever
                        // sees a non-null token.
                        conf = Objects.requireNonNull(confAdapter.deserialize(reader));
                        _has_conf = true;
                    }
                }
                case "capabilities" -> {
                    if (_has_capabilities && !reader.isLenient()) {
                        throw new MalformedDataException("Duplicate entry for: capabilities");
                    }
                    {
                        // An explicit null is rejected here. Only a missing key leaves
                        // capabilities to the constructor's value.
                        if (reader.peek() == Token.NULL) {
                            throw new MalformedDataException("Non-nullable field capabilities was null");
                        }
                        capabilities = Objects.requireNonNull(readCapabilities(reader));
                        _has_capabilities = true;
                    }
                }
                // Any other key is skipped with its whole value in lenient mode, and is an error
                // in strict mode.
                case String name -> {
                    if (reader.isLenient()) {
                        reader.skipValue();
                    } else throw new MalformedDataException("Unexpected name: " + name);
                }
            }
        }
        reader.endObject();
        // The first three fields go through the constructor whether or not their keys were
        // present.
        PackMeta result = new PackMeta(id, version, conf);
        if (_has_capabilities) {
            result.capabilities = capabilities;
        }
        return result;
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> @Nullable PackMeta deserialize(java.io.Reader in, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // The transport builds its own reader from the stream and parses it with the core method.
        return transport.read(in, GC_PackMeta::deserialize);
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> @Nullable PackMeta deserialize(String serialized, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        // Wraps the text in a StringReader and reuses the stream overload.
        try (java.io.StringReader reader = new java.io.StringReader(serialized)) {
            return deserialize(reader, transport);
        }
    }

    public static @Nullable PackMeta deserialize(DataElement tree) throws MalformedDataException {
        // Reads an already built DataElement tree through an EmulatedReader, without a Transport.
        try (EmulatedReader reader = new EmulatedReader(tree)) {
            return deserialize(reader);
        }
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> @Nullable PackMeta deserialize(java.nio.file.Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Files.newBufferedReader decodes the file as UTF-8, and the reader is closed even if
        // parsing throws.
        try (var reader = java.nio.file.Files.newBufferedReader(path)) {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(@Nullable PackMeta value, java.io.Writer out, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException {
        transport.write(out, writer -> GC_PackMeta.serialize(value, writer));
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> void serialize(@Nullable PackMeta value, java.nio.file.Path path, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // Writes to a temp file first and moves it over path only on success, so a failed write
        // leaves any existing file at path as it was. The finally block removes the temp file only
        // when the move never happened.
        var temp = java.nio.file.Files.createTempFile("serializegenerator-", ".json");
        try (var writer = java.nio.file.Files.newBufferedWriter(temp, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
            serialize(value, writer, transport);
            // Flushes and closes the temp file before it is moved. The later close by
            // try-with-resources then has nothing left to do.
            writer.close();
            java.nio.file.Files.move(temp, path, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } finally {
            java.nio.file.Files.deleteIfExists(temp);
        }
    }

    public static <TEx extends java.lang.Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> String serializeToString(@Nullable PackMeta value, Transport<TEx, Reader, Writer> transport) throws TEx, MalformedDataException, IOException {
        // The transport collects the output and returns it as a String.
        return transport.write(writer -> GC_PackMeta.serialize(value, writer));
    }

    public static DataElement toDataTree(@Nullable PackMeta value) throws MalformedDataException {
        // Builds an in-memory DataElement tree, read with get() once serialize has finished.
        try (EmulatedWriter writer = new EmulatedWriter()) {
            serialize(value, writer);
            return writer.get();
        }
    }
}
