// Stand-in for the serialize library's JSON transport: reading and writing are handed to Gson.
package dev.dorvario.serialize.json;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;
import dev.dorvario.serialize.Transport;

import java.io.IOException;

/**
 * JSON through Gson. A lenient transport's readers accept Gson's lenient syntax and say so through
 * isLenient(); the writers leave out null fields unless serializeNulls is set.
 */
public class JsonTransport implements Transport<IOException, JsonTransport.In, JsonTransport.Out> {
    private final boolean lenient;
    private final boolean serializeNulls;

    public JsonTransport(boolean lenient, boolean serializeNulls) {
        this.lenient = lenient;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public <T> T read(java.io.Reader in, ReadAction<IOException, In, T> action) throws IOException, MalformedDataException {
        JsonReader json = new JsonReader(in);
        json.setStrictness(lenient ? Strictness.LENIENT : Strictness.STRICT);
        try {
            return action.read(new In(json, lenient));
        } catch (IllegalStateException | NumberFormatException e) {
            // Gson's report of a token of the wrong kind
            throw new MalformedDataException(e.getMessage());
        }
    }

    @Override
    public void write(java.io.Writer out, WriteAction<IOException, Out> action) throws IOException, MalformedDataException {
        JsonWriter json = new JsonWriter(out);
        json.setSerializeNulls(serializeNulls);
        try {
            action.write(new Out(json));
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new MalformedDataException(e.getMessage());
        }
        json.flush();
    }

    public record In(JsonReader json, boolean isLenient) implements SerializeReader<IOException, In> {
        @Override
        public Token peek() throws IOException {
            return Token.valueOf(json.peek().name());
        }

        @Override
        public void beginArray() throws IOException {
            json.beginArray();
        }

        @Override
        public void endArray() throws IOException {
            json.endArray();
        }

        @Override
        public void beginObject() throws IOException {
            json.beginObject();
        }

        @Override
        public void endObject() throws IOException {
            json.endObject();
        }

        @Override
        public boolean hasNext() throws IOException {
            return json.hasNext();
        }

        @Override
        public String nextName() throws IOException {
            return json.nextName();
        }

        @Override
        public String nextString() throws IOException {
            return json.nextString();
        }

        @Override
        public int nextInt() throws IOException {
            return json.nextInt();
        }

        @Override
        public double nextDouble() throws IOException {
            return json.nextDouble();
        }

        @Override
        public void nextNull() throws IOException {
            json.nextNull();
        }

        @Override
        public void skipValue() throws IOException {
            json.skipValue();
        }
    }

    public record Out(JsonWriter json) implements SerializeWriter<IOException, Out> {
        @Override
        public void beginArray() throws IOException {
            json.beginArray();
        }

        @Override
        public void endArray() throws IOException {
            json.endArray();
        }

        @Override
        public void beginObject() throws IOException {
            json.beginObject();
        }

        @Override
        public void endObject() throws IOException {
            json.endObject();
        }

        @Override
        public void name(String name) throws IOException {
            json.name(name);
        }

        @Override
        public void value(String value) throws IOException {
            json.value(value);
        }

        @Override
        public void value(long value) throws IOException {
            json.value(value);
        }

        @Override
        public void value(double value) throws IOException {
            json.value(value);
        }

        @Override
        public void nullValue() throws IOException {
            json.nullValue();
        }

        @Override
        public boolean isSerializeNulls() {
            return json.getSerializeNulls();
        }
    }
}
