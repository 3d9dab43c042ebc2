// Stand-in for the serialize library's SerializeWriter: a streaming writer of a JSON-like document.
package dev.dorvario.serialize;

public interface SerializeWriter<TEx extends Exception, T extends SerializeWriter<TEx, T>> {
    void beginArray() throws TEx, MalformedDataException;
    void endArray() throws TEx, MalformedDataException;
    void beginObject() throws TEx, MalformedDataException;
    void endObject() throws TEx, MalformedDataException;
    void name(String name) throws TEx, MalformedDataException;
    void value(String value) throws TEx, MalformedDataException;
    void value(long value) throws TEx, MalformedDataException;
    void value(double value) throws TEx, MalformedDataException;
    void nullValue() throws TEx, MalformedDataException;
    boolean isSerializeNulls();
}
