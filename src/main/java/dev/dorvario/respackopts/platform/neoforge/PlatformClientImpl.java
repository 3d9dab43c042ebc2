/*
 * NeoForge client operations on CommandSourceStack: Brigadier literal and argument builders, plus
 * feedback and error messages routed through the source's success and failure channels.
 */
package dev.dorvario.respackopts.platform.neoforge;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import dev.dorvario.respackopts.platform.PlatformClient;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NullMarked;

@NullMarked
public enum PlatformClientImpl implements PlatformClient<CommandSourceStack> {
    /**
     * Sole constant, as PlatformLoader requires when the implementation class is an enum.
     */
    INSTANCE;

    @Override
    public void handleShadersUpdate() {
    }

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> literal(String string) {
        return LiteralArgumentBuilder.literal(string);
    }

    @Override
    public <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    @Override
    public void sendFeedback(CommandSourceStack source, Component text) {
        // The message is wrapped in a supplier, and the false flag keeps it from being broadcast
        // to other operators.
        source.sendSuccess(() -> text, false);
    }

    @Override
    public void sendError(CommandSourceStack source, Component text) {
        source.sendFailure(text);
    }
}
