/*
 * Declares client operations that differ per mod loader: a shader refresh hook, Brigadier node
 * builders typed to the loader's command source, and feedback and error messages sent back to that
 * source. INSTANCE is resolved through PlatformLoader.
 */
package dev.dorvario.respackopts.platform;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface PlatformClient<S extends SharedSuggestionProvider> {
    PlatformClient<?> INSTANCE = PlatformLoader.load(PlatformClient.class);

    void handleShadersUpdate();
    LiteralArgumentBuilder<S> literal(String string);
    <T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type);

    void sendFeedback(S source, Component text);
    void sendError(S source, Component text);
}
