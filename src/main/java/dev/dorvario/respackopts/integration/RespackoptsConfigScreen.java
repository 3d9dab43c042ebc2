/*
 * Builds one libjf config screen whose entries read and write live objects: RespackoptsConfig's
 * field and each held pack's conf tree. Saving writes the mod's file, and resources reload only
 * when a pack entry's callback put Resources into the shared set.
 */
package dev.dorvario.respackopts.integration;

import dev.dorvario.libjf.config.api.v2.dsl.CategoryBuilder;
import dev.dorvario.respackopts.RespackoptsConfig;
import dev.dorvario.respackopts.filters.ValidationLayer;
import dev.dorvario.respackopts.model.PackMeta;
import dev.dorvario.respackopts.model.enums.PackReloadType;
import dev.dorvario.respackopts.model.tree.GuiEntryBuilderParam;
import dev.dorvario.respackopts.platform.PlatformClient;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * The config screen: the mod's own settings, then one category per held pack.
 */
public class RespackoptsConfigScreen {
    public static Screen build(Screen parent) {
        // The reloads that the entries changed by a save asked for, run once the save is done
        Set<PackReloadType> reloads = EnumSet.noneOf(PackReloadType.class);
        CategoryBuilder<?> builder = CategoryBuilder.create();
        builder.category("respackopts", category -> category.value("debugCommands", false,
                () -> RespackoptsConfig.debugCommands, value -> RespackoptsConfig.debugCommands = value));
        for (PackMeta pack : ValidationLayer.getPacks().values()) {
            // Packs without a conf or an id get no category.
            if (pack.conf != null && pack.id != null)
                pack.conf.buildEntry(new GuiEntryBuilderParam(builder, pack.id, reloads::add, PackReloadType.Resources));
        }
        builder.onSave(() -> {
            // The mod's settings are written on every save, before any reload.
            RespackoptsConfig.save();
            if (reloads.remove(PackReloadType.Resources)) {
                Minecraft.getInstance().reloadResourcePacks();
                // Shaders are told after the reload; Fabric's handler does nothing.
                PlatformClient.INSTANCE.handleShadersUpdate();
            }
        });
        return builder.build(parent);
    }
}
