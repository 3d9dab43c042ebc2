package dev.dorvario.respackopts.model.tree;

import java.util.Map;

/**
 * Named child entries in order; the value is the children.
 */
public class ConfigBranch extends ConfigEntry<Map<String, ConfigEntry<?>>> {
    /**
     * The map's order is the order of the entries on screen and in a dump.
     */
    public ConfigBranch(Map<String, ConfigEntry<?>> children) {
        super(children);
    }

    /**
     * Adds a nested category under the param's name, holding the children.
     */
    @Override
    public void buildEntry(GuiEntryBuilderParam param) {
        // Every child gets this branch's save callback and reload type, so a change at any depth
        // asks for the same reload.
        param.builder().category(param.name(), category -> value.forEach((name, child) ->
                child.buildEntry(new GuiEntryBuilderParam(category, name, param.onSave(), param.entryReloadType()))));
    }
}
