/*
 * Binds PlatformClient to Fabric's client command source, so shared trees such as rpoc build on
 * Fabric's client dispatcher and reply through it.
 */
package dev.dorvario.respackopts.platform.fabric;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import dev.dorvario.respackopts.platform.PlatformClient;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

public enum PlatformClientImpl implements PlatformClient<FabricClientCommandSource> {
    INSTANCE;

    /**
     * Does nothing on Fabric; the config screen still calls it after each reload.
     */
    @Override
    public void handleShadersUpdate() {
    }

    @Override
    public LiteralArgumentBuilder<FabricClientCommandSource> literal(String string) {
        // Plain Brigadier builders, typed to the Fabric source so the trees attach to its
        // dispatcher.
        return LiteralArgumentBuilder.literal(string);
    }

    @Override
    public <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    @Override
    public void sendFeedback(FabricClientCommandSource source, Component text) {
        source.sendFeedback(text);
    }

    @Override
    public void sendError(FabricClientCommandSource source, Component text) {
        // Errors go through the source's error channel, apart from plain feedback.
        source.sendError(text);
    }
}
