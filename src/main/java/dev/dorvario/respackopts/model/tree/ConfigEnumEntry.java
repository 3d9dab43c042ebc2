package dev.dorvario.respackopts.model.tree;

import java.util.List;

/**
 * One of a list of options; the first is the default.
 */
public class ConfigEnumEntry extends ConfigEntry<String> {
    public final List<String> options;

    /**
     * The list must not be empty, because getFirst throws on an empty list.
     */
    public ConfigEnumEntry(List<String> options) {
        super(options.getFirst());
        this.options = options;
    }

    @Override
    public void buildEntry(GuiEntryBuilderParam param) {
        // Offers only the listed options, with the first one as default.
        param.builder().options(param.name(), defaultValue, options, () -> value, saver(param));
    }
}
