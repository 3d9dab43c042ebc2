// Stand-in for the serialize library's Transport: turns text into a reader and a writer into text.
package dev.dorvario.serialize;

import java.io.StringWriter;

public interface Transport<TEx extends Exception, Reader extends SerializeReader<TEx, Reader>, Writer extends SerializeWriter<TEx, Writer>> {
    <T> T read(java.io.Reader in, ReadAction<TEx, Reader, T> action) throws TEx, MalformedDataException;

    /**
     * Writes to out and flushes it; out stays open.
     */
    void write(java.io.Writer out, WriteAction<TEx, Writer> action) throws TEx, MalformedDataException;

    default String write(WriteAction<TEx, Writer> action) throws TEx, MalformedDataException {
        StringWriter out = new StringWriter();
        write(out, action);
        return out.toString();
    }

    interface ReadAction<TEx extends Exception, Reader, T> {
        T read(Reader reader) throws TEx, MalformedDataException;
    }

    interface WriteAction<TEx extends Exception, Writer> {
        void write(Writer writer) throws TEx, MalformedDataException;
    }
}
