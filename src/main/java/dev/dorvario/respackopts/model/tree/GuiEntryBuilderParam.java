/*
 * Carries the category builder, entry name and save callback for building one GUI entry, tagged
 * with that entry's reload type.
 */
package dev.dorvario.respackopts.model.tree;

import dev.dorvario.libjf.config.api.v2.dsl.CategoryBuilder;
import dev.dorvario.respackopts.model.enums.PackReloadType;

import java.util.function.Consumer;

public record GuiEntryBuilderParam(
        CategoryBuilder<?> builder,
        String name,
        Consumer<PackReloadType> onSave,
        PackReloadType entryReloadType
) {
    /**
     * Passes this entry's own reload type to onSave.
     */
    public void saveCallback() {
        onSave.accept(entryReloadType);
    }
}
