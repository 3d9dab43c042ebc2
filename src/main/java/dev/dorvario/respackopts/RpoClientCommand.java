/*
 * Builds the rpoc tree through PlatformClient's builders, so one definition serves each loader's
 * command source type. The dump command looks a pack up in ValidationLayer's last reload and walks
 * its conf tree depth first, sending one line per leaf.
 */
package dev.dorvario.respackopts;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.dorvario.respackopts.filters.ValidationLayer;
import dev.dorvario.respackopts.model.PackMeta;
import dev.dorvario.respackopts.model.tree.ConfigBranch;
import dev.dorvario.respackopts.platform.PlatformClient;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * The /rpoc debug commands.
 */
public class RpoClientCommand {
    /**
     * rpoc dump &lt;pack id&gt;: one line per option of that pack, its dotted path and current value.
     */
    public static <S extends SharedSuggestionProvider> LiteralArgumentBuilder<S> tree(PlatformClient<S> platform) {
        // word() takes a single unquoted word, so a pack id with other characters can't be typed
        // here.
        return platform.literal("rpoc").then(platform.literal("dump").then(platform.argument("pack", StringArgumentType.word()).executes(context -> {
            String id = StringArgumentType.getString(context, "pack");
            PackMeta pack = ValidationLayer.getPacks().get(id);
            // Returns 0, a failed run for Brigadier, after sending the error.
            if (pack == null || pack.conf == null) {
                platform.sendError(context.getSource(), Component.literal("No respackopts pack with id " + id));
                return 0;
            }
            // An empty prefix makes top-level names print bare.
            dump(platform, context.getSource(), "", pack.conf);
            return 1;
        })));
    }

    private static <S extends SharedSuggestionProvider> void dump(PlatformClient<S> platform, S source, String prefix, ConfigBranch branch) {
        branch.value.forEach((name, entry) -> {
            // Each branch adds its name and a dot: conf {gfx: {level: 2}} prints gfx.level = 2.0,
            // since numeric values are Doubles.
            if (entry instanceof ConfigBranch child) dump(platform, source, prefix + name + ".", child);
            else platform.sendFeedback(source, Component.literal(prefix + name + " = " + entry.value));
        });
    }
}
