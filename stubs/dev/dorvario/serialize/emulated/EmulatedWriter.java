// Stand-in for the serialize library's EmulatedWriter: builds a DataElement tree from writer calls.
package dev.dorvario.serialize.emulated;

import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeWriter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;

public class EmulatedWriter implements SerializeWriter<MalformedDataException, EmulatedWriter>, AutoCloseable {
    private final Deque<DataElement> open = new ArrayDeque<>();
    private DataElement result = new DataElement.DataNull();
    private String name;

    private void add(DataElement element) throws MalformedDataException {
        switch (open.peek()) {
            case null -> result = element;
            case DataElement.DataArray array -> array.elements().add(element);
            case DataElement.DataObject object -> {
                if (name == null) throw new MalformedDataException("Value in an object without a name");
                object.members().put(name, element);
                name = null;
            }
            default -> throw new IllegalStateException();
        }
    }

    @Override
    public void beginArray() throws MalformedDataException {
        DataElement array = new DataElement.DataArray(new ArrayList<>());
        add(array);
        open.push(array);
    }

    @Override
    public void endArray() {
        open.pop();
    }

    @Override
    public void beginObject() throws MalformedDataException {
        DataElement object = new DataElement.DataObject(new LinkedHashMap<>());
        add(object);
        open.push(object);
    }

    @Override
    public void endObject() {
        open.pop();
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void value(String value) throws MalformedDataException {
        add(new DataElement.DataPrimitive(value));
    }

    @Override
    public void value(long value) throws MalformedDataException {
        add(new DataElement.DataPrimitive(value));
    }

    @Override
    public void value(double value) throws MalformedDataException {
        add(new DataElement.DataPrimitive(value));
    }

    @Override
    public void nullValue() throws MalformedDataException {
        add(new DataElement.DataNull());
    }

    @Override
    public boolean isSerializeNulls() {
        return false;
    }

    public DataElement get() {
        return result;
    }

    @Override
    public void close() {
    }
}
