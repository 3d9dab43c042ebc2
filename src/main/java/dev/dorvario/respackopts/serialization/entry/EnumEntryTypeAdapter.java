/*
 * Turns a JSON array of strings into a ConfigEnumEntry and back: ["low", "high"] reads as options
 * low and high, with low as the default and the starting value.
 */
package dev.dorvario.respackopts.serialization.entry;

import dev.dorvario.respackopts.model.tree.ConfigEnumEntry;
import dev.dorvario.respackopts.serialization.TypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * An enum entry is a JSON array of its option strings; the first is the default.
 */
public class EnumEntryTypeAdapter extends TypeAdapter<ConfigEnumEntry> {
    public EnumEntryTypeAdapter() {
        super(Token.BEGIN_ARRAY);
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ConfigEnumEntry read(Reader reader) throws TEx, MalformedDataException {
        List<String> options = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Any non-string option, nested arrays included, fails the whole entry at once.
            if (reader.peek() != Token.STRING) throw new MalformedDataException("Enum option is not a string");
            options.add(reader.nextString());
        }
        reader.endArray();
        // An empty array is refused here, since ConfigEnumEntry takes its default from the first
        // option.
        if (options.isEmpty()) throw new MalformedDataException("Enum entry has no options");
        return new ConfigEnumEntry(options);
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(ConfigEnumEntry value, Writer writer) throws TEx, MalformedDataException {
        writer.beginArray();
        for (String option : value.options) writer.value(option);
        writer.endArray();
    }
}
