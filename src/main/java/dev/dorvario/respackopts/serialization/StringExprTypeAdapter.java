package dev.dorvario.respackopts.serialization;

import dev.dorvario.muscript.ast.StringExpr;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

/**
 * A StringExpr is a JSON string holding its text.
 */
public class StringExprTypeAdapter extends TypeAdapter<StringExpr> {
    public StringExprTypeAdapter() {
        super(Token.STRING);
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> StringExpr read(Reader reader) throws TEx, MalformedDataException {
        return new StringExpr(reader.nextString());
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(StringExpr value, Writer writer) throws TEx, MalformedDataException {
        writer.value(value.source());
    }
}
