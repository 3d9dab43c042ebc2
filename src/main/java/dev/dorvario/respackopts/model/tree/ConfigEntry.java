package dev.dorvario.respackopts.model.tree;

import java.util.function.Consumer;

/**
 * An entry of a pack's conf tree: its declared default and its current value, which starts at the
 * default.
 */
public abstract class ConfigEntry<T> {
    /**
     * Fixed at construction. value starts equal to it.
     */
    public final T defaultValue;
    public T value;

    protected ConfigEntry(T defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /**
     * Adds this entry to the param's builder under the param's name.
     */
    public void buildEntry(GuiEntryBuilderParam param) {
        param.builder().value(param.name(), defaultValue, () -> value, saver(param));
    }

    /**
     * Takes a value saved on the screen and reports this entry's reload type.
     */
    protected Consumer<T> saver(GuiEntryBuilderParam param) {
        // value is set before the callback, so whatever the callback triggers sees the saved
        // value.
        return saved -> {
            value = saved;
            param.saveCallback();
        };
    }
}
