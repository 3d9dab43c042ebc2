/*
 * Converts ConfigStringEntry values to and from serialized form with static helpers that all end
 * in one shared StringEntryTypeAdapter. The Reader, String and Path overloads let a Transport run
 * a format-specific reader or writer through the core pair at the top. The DataElement methods use
 * in-memory EmulatedReader and EmulatedWriter with no text format. Saving to a Path puts the
 * output in a temp file, then moves it over the target.
 */
package dev.dorvario.respackopts.model.tree;

import dev.dorvario.respackopts.serialization.entry.StringEntryTypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Transport;
import dev.dorvario.serialize.emulated.DataElement;
import dev.dorvario.serialize.emulated.EmulatedReader;
import dev.dorvario.serialize.emulated.EmulatedWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import org.jspecify.annotations.Nullable;

public class GC_ConfigStringEntry
{
    /**
     * Created once at class load and shared by every method here; both core methods delegate to
     * it.
     */
    private static final StringEntryTypeAdapter adapter = new StringEntryTypeAdapter();
    /**
     * Core read: the adapter consumes one entry at the reader's current position and may yield
     * null. The wildcard self-type admits any SerializeReader, whereas the Transport overloads
     * require self-typed ones.
     */
    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, ?>> @Nullable ConfigStringEntry deserialize(Reader_ reader) throws TEx, MalformedDataException
    {
        return adapter.deserialize(reader);
    }

    public static <TEx extends Exception, Writer_ extends SerializeWriter<TEx, ?>> void serialize(@Nullable ConfigStringEntry value, Writer_ writer) throws TEx, MalformedDataException
    {
        adapter.serialize(value, writer);
    }
    /**
     * The Transport builds a format reader over in and hands it to the core deserialize through
     * the method reference; in stays open for the caller.
     */
    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, Reader_>, Writer_ extends SerializeWriter<TEx, Writer_>> @Nullable ConfigStringEntry deserialize(java.io.Reader in, Transport<TEx, Reader_, Writer_> transport) throws TEx, MalformedDataException
    {
        return transport.read(in, GC_ConfigStringEntry::deserialize);
    }

    /**
     * Routes the text through the Reader overload; try-with-resources closes the StringReader when
     * reading ends or throws.
     */
    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, Reader_>, Writer_ extends SerializeWriter<TEx, Writer_>> @Nullable ConfigStringEntry deserialize(String serialized, Transport<TEx, Reader_, Writer_> transport) throws TEx, MalformedDataException
    {
        try (StringReader reader = new StringReader(serialized))
        {
            return deserialize(reader, transport);
        }
    }

    /**
     * Reads from a prebuilt DataElement tree, so no Transport or parsing is involved and
     * MalformedDataException is the only checked exception declared.
     */
    public static @Nullable ConfigStringEntry deserialize(DataElement tree) throws MalformedDataException
    {
        try (EmulatedReader reader = new EmulatedReader(tree))
        {
            return deserialize(reader);
        }
    }

    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, Reader_>, Writer_ extends SerializeWriter<TEx, Writer_>> @Nullable ConfigStringEntry deserialize(Path path, Transport<TEx, Reader_, Writer_> transport) throws TEx, MalformedDataException, IOException
    {
        // Files.newBufferedReader reads the file as UTF-8, and the reader is closed even if
        // parsing fails.
        try (BufferedReader reader = Files.newBufferedReader(path))
        {
            return deserialize(reader, transport);
        }
    }

    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, Reader_>, Writer_ extends SerializeWriter<TEx, Writer_>> void serialize(@Nullable ConfigStringEntry value, java.io.Writer out, Transport<TEx, Reader_, Writer_> transport) throws TEx, MalformedDataException
    {
        transport.write(out, writer -> serialize(value, writer));
    }

    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, Reader_>, Writer_ extends SerializeWriter<TEx, Writer_>> void serialize(@Nullable ConfigStringEntry value, Path path, Transport<TEx, Reader_, Writer_> transport) throws TEx, MalformedDataException, IOException
    {
        // Write to a temporary file first, then replace the target with it
        Path temp = Files.createTempFile("serializegenerator-", ".json");
        try (BufferedWriter writer = Files.newBufferedWriter(temp, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING))
        {
            serialize(value, writer, transport);
            // Closed before the move, so the moved file holds all that was written; the finally
            // deletes the temp file only when the move did not happen.
            writer.close();
            // REPLACE_EXISTING permits overwriting an existing file at path; if serialize threw,
            // the move never runs and the target is unchanged.
            Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
        }
        finally
        {
            Files.deleteIfExists(temp);
        }
    }

    public static <TEx extends Exception, Reader_ extends SerializeReader<TEx, Reader_>, Writer_ extends SerializeWriter<TEx, Writer_>> String serializeToString(@Nullable ConfigStringEntry value, Transport<TEx, Reader_, Writer_> transport) throws TEx, MalformedDataException, IOException
    {
        return transport.write(writer -> serialize(value, writer));
    }

    /**
     * Returns a DataElement tree instead of text; writer.get() is evaluated before
     * try-with-resources closes the writer.
     */
    public static DataElement toDataTree(@Nullable ConfigStringEntry value) throws MalformedDataException
    {
        try (EmulatedWriter writer = new EmulatedWriter())
        {
            serialize(value, writer);
            return writer.get();
        }
    }

}
