// Stand-in for libjf's config DSL: a category of typed entries and nested categories, built into a
// ConfigScreen.
package dev.dorvario.libjf.config.api.v2.dsl;

import net.minecraft.client.gui.screens.Screen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class CategoryBuilder<Builder extends CategoryBuilder<Builder>> {
    /**
     * The entries by dotted path: a nested category's id, a dot, then the entry's id.
     */
    final Map<String, Entry<?>> entries = new LinkedHashMap<>();
    Runnable onSave = () -> {
    };

    record Entry<T>(Supplier<T> getter, Consumer<T> setter, Function<String, T> parser) {
    }

    private static final class Category extends CategoryBuilder<Category> {
    }

    public static CategoryBuilder<?> create() {
        return new Category();
    }

    @SuppressWarnings("unchecked")
    private Builder self() {
        return (Builder) this;
    }

    private Builder add(String id, Entry<?> entry) {
        entries.put(id, entry);
        return self();
    }

    /**
     * An entry of the default's type: Boolean ("true" or "false"), Double, or String.
     */
    @SuppressWarnings("unchecked")
    public <T> Builder value(String id, T defaultValue, Supplier<T> getter, Consumer<T> setter) {
        Function<String, ?> parser = switch (defaultValue) {
            case Boolean b -> text -> switch (text) {
                case "true" -> true;
                case "false" -> false;
                default -> throw new IllegalArgumentException("Not a boolean: " + text);
            };
            case Double d -> Double::valueOf;
            default -> text -> text;
        };
        return add(id, new Entry<>(getter, setter, (Function<String, T>) parser));
    }

    /**
     * An entry holding one of the given options.
     */
    public Builder options(String id, String defaultValue, List<String> options, Supplier<String> getter, Consumer<String> setter) {
        return add(id, new Entry<>(getter, setter, text -> {
            if (!options.contains(text)) throw new IllegalArgumentException("Not an option: " + text);
            return text;
        }));
    }

    public Builder category(String id, Consumer<CategoryBuilder<?>> content) {
        CategoryBuilder<?> category = create();
        content.accept(category);
        category.entries.forEach((path, entry) -> entries.put(id + "." + path, entry));
        return self();
    }

    /**
     * Runs after the changed entries of a save were set.
     */
    public Builder onSave(Runnable onSave) {
        this.onSave = onSave;
        return self();
    }

    public ConfigScreen build(Screen parent) {
        return new ConfigScreen(parent, entries, onSave);
    }
}
