// Stand-in for Fabric API's FabricClientCommandSource: hands the messages sent to it to the chat output.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class FabricClientCommandSource implements SharedSuggestionProvider {
    private final Consumer<String> chat;

    public FabricClientCommandSource(Consumer<String> chat) {
        this.chat = chat;
    }

    public void sendFeedback(Component message) {
        chat.accept(message.getString());
    }

    public void sendError(Component message) {
        chat.accept("[error] " + message.getString());
    }
}
