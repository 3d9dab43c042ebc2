package dev.dorvario.respackopts.serialization.entry;

import dev.dorvario.respackopts.model.tree.ConfigStringEntry;
import dev.dorvario.respackopts.serialization.TypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

/**
 * A string entry is a JSON string, its default.
 */
public class StringEntryTypeAdapter extends TypeAdapter<ConfigStringEntry> {
    public StringEntryTypeAdapter() {
        super(Token.STRING);
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ConfigStringEntry read(Reader reader) throws TEx, MalformedDataException {
        return new ConfigStringEntry(reader.nextString());
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(ConfigStringEntry value, Writer writer) throws TEx, MalformedDataException {
        writer.value(value.defaultValue);
    }
}
