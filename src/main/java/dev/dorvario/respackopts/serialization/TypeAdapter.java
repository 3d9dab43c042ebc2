/*
 * Wraps one value type's read and write with shared null handling and a form check. Subclasses
 * supply only read and write, and callers use deserialize and serialize.
 */
package dev.dorvario.respackopts.serialization;

import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

import org.jspecify.annotations.Nullable;

/**
 * Reads and writes one value of a single form. JSON null reads as null and null writes as JSON null;
 * any form but the value's own is malformed.
 */
public abstract class TypeAdapter<T> {
    private final Token form;

    protected TypeAdapter(Token form) {
        this.form = form;
    }

    public <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> @Nullable T deserialize(Reader reader) throws TEx, MalformedDataException {
        // Peeking leaves the token in place, so read still starts at the value's first token.
        Token token = reader.peek();
        if (token == Token.NULL) {
            // The null is consumed so that the reader moves on to the next member.
            reader.nextNull();
            return null;
        }
        // A mismatch fails before read, so read can assume the reader sits at its form.
        if (token != form) throw new MalformedDataException("Expected " + form + " but was " + token);
        return read(reader);
    }

    public <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void serialize(@Nullable T value, Writer writer) throws TEx, MalformedDataException {
        // Null writes as JSON null, so write only gets non-null values.
        if (value == null) writer.nullValue();
        else write(value, writer);
    }

    protected abstract <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> T read(Reader reader) throws TEx, MalformedDataException;

    protected abstract <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(T value, Writer writer) throws TEx, MalformedDataException;
}
