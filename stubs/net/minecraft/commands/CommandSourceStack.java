// Stand-in for Minecraft's CommandSourceStack: hands the messages sent to it to the chat output.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Consumer<String> chat;

    public CommandSourceStack(Consumer<String> chat) {
        this.chat = chat;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // Ignores broadcastToOps, which in Minecraft also informs operators.
        chat.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        chat.accept("[error] " + message.getString());
    }
}
