// Stand-in for the serialize library's SerializeReader: a pull reader over a JSON-like document.
package dev.dorvario.serialize;

public interface SerializeReader<TEx extends Exception, T extends SerializeReader<TEx, T>> {
    Token peek() throws TEx, MalformedDataException;
    void beginArray() throws TEx, MalformedDataException;
    void endArray() throws TEx, MalformedDataException;
    void beginObject() throws TEx, MalformedDataException;
    void endObject() throws TEx, MalformedDataException;
    boolean hasNext() throws TEx, MalformedDataException;
    String nextName() throws TEx, MalformedDataException;
    String nextString() throws TEx, MalformedDataException;
    int nextInt() throws TEx, MalformedDataException;
    double nextDouble() throws TEx, MalformedDataException;
    void nextNull() throws TEx, MalformedDataException;
    void skipValue() throws TEx, MalformedDataException;
    boolean isLenient();
}
