/*
 * Reads a numeric config entry's default as the next double and writes it back as a long when it
 * is integral, otherwise as a double.
 */
package dev.dorvario.respackopts.serialization.entry;

import dev.dorvario.respackopts.model.tree.ConfigNumericEntry;
import dev.dorvario.respackopts.serialization.TypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

/**
 * A numeric entry is a JSON number, its default. A whole number is written without a fraction.
 */
public class NumericEntryTypeAdapter extends TypeAdapter<ConfigNumericEntry> {
    public NumericEntryTypeAdapter() {
        super(Token.NUMBER);
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ConfigNumericEntry read(Reader reader) throws TEx, MalformedDataException {
        return new ConfigNumericEntry(reader.nextDouble());
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(ConfigNumericEntry value, Writer writer) throws TEx, MalformedDataException {
        double number = value.defaultValue;
        // For 3.0, rint gives 3.0 and the value is under 1e15, so value(3L) writes 3, while 2.5
        // rounds to 2.0 and stays a double. The bound keeps the long cast exact, and it sends
        // infinity (which passes the rint test) and NaN (which fails it) to value(double).
        if (number == Math.rint(number) && Math.abs(number) < 1e15) writer.value((long) number);
        else writer.value(number);
    }
}
