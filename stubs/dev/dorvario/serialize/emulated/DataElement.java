// Stand-in for the serialize library's DataElement: a JSON-like document held in memory.
package dev.dorvario.serialize.emulated;

import java.util.List;
import java.util.Map;

public sealed interface DataElement {
    record DataNull() implements DataElement {
    }

    /**
     * A string, a number or a boolean.
     */
    record DataPrimitive(Object value) implements DataElement {
    }

    record DataArray(List<DataElement> elements) implements DataElement {
    }

    record DataObject(Map<String, DataElement> members) implements DataElement {
    }
}
