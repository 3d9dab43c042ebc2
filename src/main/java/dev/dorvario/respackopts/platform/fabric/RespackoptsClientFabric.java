/*
 * Fabric client entry point that registers the debug client command tree when Fabric fires client
 * command registration.
 */
package dev.dorvario.respackopts.platform.fabric;

import dev.dorvario.respackopts.RespackoptsConfig;
import dev.dorvario.respackopts.RpoClientCommand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

public class RespackoptsClientFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            // The config flag is read each time the event fires, not when the listener is added.
            if (RespackoptsConfig.debugCommands)
                dispatcher.register(RpoClientCommand.tree(PlatformClientImpl.INSTANCE));
        });
    }
}
