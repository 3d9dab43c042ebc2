// Stand-in for the serialize library's EmulatedReader: reads a DataElement tree as a token stream.
package dev.dorvario.serialize.emulated;

import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.Token;

import java.util.ArrayList;
import java.util.List;

public class EmulatedReader implements SerializeReader<MalformedDataException, EmulatedReader>, AutoCloseable {
    private record Element(Token token, Object value) {
    }

    private final List<Element> elements = new ArrayList<>();
    private int position = 0;

    public EmulatedReader(DataElement tree) {
        flatten(tree);
        elements.add(new Element(Token.END_DOCUMENT, null));
    }

    private void flatten(DataElement tree) {
        switch (tree) {
            case DataElement.DataNull n -> elements.add(new Element(Token.NULL, null));
            case DataElement.DataPrimitive(Object v) -> elements.add(new Element(v instanceof String ? Token.STRING : v instanceof Boolean ? Token.BOOLEAN : Token.NUMBER, v));
            case DataElement.DataArray(List<DataElement> children) -> {
                elements.add(new Element(Token.BEGIN_ARRAY, null));
                children.forEach(this::flatten);
                elements.add(new Element(Token.END_ARRAY, null));
            }
            case DataElement.DataObject o -> {
                elements.add(new Element(Token.BEGIN_OBJECT, null));
                o.members().forEach((name, child) -> {
                    elements.add(new Element(Token.NAME, name));
                    flatten(child);
                });
                elements.add(new Element(Token.END_OBJECT, null));
            }
        }
    }

    private Object next(Token expected) throws MalformedDataException {
        Element element = elements.get(position);
        if (element.token != expected)
            throw new MalformedDataException("Expected " + expected + " but was " + element.token);
        position++;
        return element.value;
    }

    @Override
    public Token peek() {
        return elements.get(position).token;
    }

    @Override
    public void beginArray() throws MalformedDataException {
        next(Token.BEGIN_ARRAY);
    }

    @Override
    public void endArray() throws MalformedDataException {
        next(Token.END_ARRAY);
    }

    @Override
    public void beginObject() throws MalformedDataException {
        next(Token.BEGIN_OBJECT);
    }

    @Override
    public void endObject() throws MalformedDataException {
        next(Token.END_OBJECT);
    }

    @Override
    public boolean hasNext() {
        Token token = peek();
        return token != Token.END_ARRAY && token != Token.END_OBJECT && token != Token.END_DOCUMENT;
    }

    @Override
    public String nextName() throws MalformedDataException {
        return (String) next(Token.NAME);
    }

    @Override
    public String nextString() throws MalformedDataException {
        return (String) next(Token.STRING);
    }

    @Override
    public int nextInt() throws MalformedDataException {
        return ((Number) next(Token.NUMBER)).intValue();
    }

    @Override
    public double nextDouble() throws MalformedDataException {
        return ((Number) next(Token.NUMBER)).doubleValue();
    }

    @Override
    public void nextNull() throws MalformedDataException {
        next(Token.NULL);
    }

    @Override
    public void skipValue() {
        int depth = 0;
        do {
            switch (elements.get(position++).token) {
                case BEGIN_ARRAY, BEGIN_OBJECT -> depth++;
                case END_ARRAY, END_OBJECT -> depth--;
                default -> {
                }
            }
        } while (depth > 0);
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public void close() {
    }
}
