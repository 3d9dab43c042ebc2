package dev.dorvario.respackopts.serialization;

import dev.dorvario.respackopts.model.Condition;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

/**
 * A condition is a JSON string holding its expression.
 */
public class ConditionTypeAdapter extends TypeAdapter<Condition> {
    public ConditionTypeAdapter() {
        super(Token.STRING);
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> Condition read(Reader reader) throws TEx, MalformedDataException {
        return new Condition(reader.nextString());
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(Condition value, Writer writer) throws TEx, MalformedDataException {
        writer.value(value.source());
    }
}
