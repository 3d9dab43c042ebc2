/*
 * Reads and writes a pack's conf tree. read dispatches each member on its first token, either to a
 * leaf adapter or back into itself for a nested object; write picks the adapter by the entry's
 * class. The three leaf adapters are built once per branch adapter and reused at every depth,
 * since nested branches go through this same instance.
 */
package dev.dorvario.respackopts.serialization.entry;

import dev.dorvario.respackopts.model.tree.ConfigBranch;
import dev.dorvario.respackopts.model.tree.ConfigEntry;
import dev.dorvario.respackopts.model.tree.ConfigEnumEntry;
import dev.dorvario.respackopts.model.tree.ConfigNumericEntry;
import dev.dorvario.respackopts.model.tree.ConfigStringEntry;
import dev.dorvario.respackopts.serialization.TypeAdapter;
import dev.dorvario.serialize.MalformedDataException;
import dev.dorvario.serialize.SerializeReader;
import dev.dorvario.serialize.SerializeWriter;
import dev.dorvario.serialize.Token;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A branch is a JSON object; each member's form picks its entry type: a string, a number, an array
 * of options or a nested branch.
 */
public class ConfigBranchTypeAdapter extends TypeAdapter<ConfigBranch> {
    private final StringEntryTypeAdapter stringAdapter = new StringEntryTypeAdapter();
    private final NumericEntryTypeAdapter numericAdapter = new NumericEntryTypeAdapter();
    private final EnumEntryTypeAdapter enumAdapter = new EnumEntryTypeAdapter();

    public ConfigBranchTypeAdapter() {
        super(Token.BEGIN_OBJECT);
    }

    @Override
    protected <TEx extends Exception, Reader extends SerializeReader<TEx, ?>> ConfigBranch read(Reader reader) throws TEx, MalformedDataException {
        // Insertion order keeps the file's member order, which the screen categories and dump
        // follow. A repeated name keeps its first position but takes the later value.
        Map<String, ConfigEntry<?>> children = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each token is matched to its adapter's form, so a JSON null member never reaches an
            // adapter: it falls to the last case and is malformed.
            children.put(name, Objects.requireNonNull(switch (reader.peek()) {
                case STRING -> stringAdapter.deserialize(reader);
                case NUMBER -> numericAdapter.deserialize(reader);
                case BEGIN_ARRAY -> enumAdapter.deserialize(reader);
                // Nested objects recurse through deserialize, so {"a": {"b": "x"}} yields a branch
                // holding branch a, which holds string entry b.
                case BEGIN_OBJECT -> deserialize(reader);
                // Booleans, null and any other token are rejected, naming the entry.
                case Token token -> throw new MalformedDataException("Entry " + name + " has an unsupported form: " + token);
            }));
        }
        reader.endObject();
        return new ConfigBranch(children);
    }

    @Override
    protected <TEx extends Exception, Writer extends SerializeWriter<TEx, ?>> void write(ConfigBranch value, Writer writer) throws TEx, MalformedDataException {
        writer.beginObject();
        for (Map.Entry<String, ConfigEntry<?>> child : value.value.entrySet()) {
            writer.name(child.getKey());
            // Each concrete entry class goes to its own adapter; a ConfigEntry subclass outside
            // these four throws.
            switch (child.getValue()) {
                case ConfigStringEntry entry -> stringAdapter.serialize(entry, writer);
                case ConfigNumericEntry entry -> numericAdapter.serialize(entry, writer);
                case ConfigEnumEntry entry -> enumAdapter.serialize(entry, writer);
                case ConfigBranch entry -> serialize(entry, writer);
                default -> throw new MalformedDataException("Entry " + child.getKey() + " has an unknown type");
            }
        }
        writer.endObject();
    }
}
