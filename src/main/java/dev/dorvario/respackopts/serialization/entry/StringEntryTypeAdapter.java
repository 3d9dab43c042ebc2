package dev.dorvario.respackopts.serialization.entry;

import dev.dorvario.respackopts.model.tree.ConfigStringEntry;
import dev.dorvario.respackopts.serialization.StringTypeAdapter;

/**
 * A string entry is a JSON string, its default.
 */
public class StringEntryTypeAdapter extends StringTypeAdapter<ConfigStringEntry> {
    public StringEntryTypeAdapter() {
        // An entry is built from the read string and written back as its defaultValue.
        super(ConfigStringEntry::new, entry -> entry.defaultValue);
    }
}
