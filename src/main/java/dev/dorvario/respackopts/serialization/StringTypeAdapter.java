/*
 * Bridges a value type to JSON strings with two functions. Called through TypeAdapter, both
 * functions see only non-null input, because TypeAdapter handles null and the form check.
 */
package dev.dorvario.respackopts.serialization;

import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

import java.util.function.Function;

/**
 * A value held as a JSON string.
 */
public class StringTypeAdapter<T> extends TypeAdapter<T> {
    private final Function<String, T> fromString;
    private final Function<T, String> toString;

    public StringTypeAdapter(Function<String, T> fromString, Function<T, String> toString) {
        // STRING as the form makes TypeAdapter reject numbers, objects and other tokens before
        // read.
        super(Token.STRING);
        this.fromString = fromString;
        this.toString = toString;
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> T read(Reader reader) throws TEx, MalformedDataException {
        // Anything fromString throws passes out unchanged.
        return fromString.apply(reader.nextString());
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(T value, Writer writer) throws TEx, MalformedDataException {
        writer.value(toString.apply(value));
    }
}
