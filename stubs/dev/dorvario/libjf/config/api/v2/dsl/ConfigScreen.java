// Stand-in for the screen libjf's config DSL builds: its entries can be listed and set, and saving
// applies the changed values.
package dev.dorvario.libjf.config.api.v2.dsl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class ConfigScreen extends Screen {
    private final Screen parent;
    private final Map<String, CategoryBuilder.Entry<?>> entries;
    private final Runnable onSave;
    private final Map<String, Object> edited = new LinkedHashMap<>();

    ConfigScreen(Screen parent, Map<String, CategoryBuilder.Entry<?>> entries, Runnable onSave) {
        this.parent = parent;
        this.entries = entries;
        this.onSave = onSave;
    }

    /**
     * Each entry as "path = value", an edited one with its edited value.
     */
    public List<String> list() {
        List<String> lines = new ArrayList<>();
        entries.forEach((path, entry) -> lines.add(path + " = " + (edited.containsKey(path) ? edited.get(path) : entry.getter().get())));
        return lines;
    }

    /**
     * Edits an entry; a value that does not fit it is refused and changes nothing.
     */
    public boolean set(String path, String text) {
        CategoryBuilder.Entry<?> entry = entries.get(path);
        if (entry == null) return false;
        try {
            edited.put(path, entry.parser().apply(text));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Sets each edited entry whose value changed, then runs the save callback.
     */
    @SuppressWarnings("unchecked")
    public void save() {
        edited.forEach((path, value) -> {
            CategoryBuilder.Entry<?> entry = entries.get(path);
            if (!Objects.equals(entry.getter().get(), value)) ((Consumer<Object>) entry.setter()).accept(value);
        });
        edited.clear();
        onSave.run();
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }
}
