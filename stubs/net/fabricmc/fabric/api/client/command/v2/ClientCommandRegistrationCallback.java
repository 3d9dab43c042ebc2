// Stand-in for Fabric API's ClientCommandRegistrationCallback: fired when client commands are
// registered, as on joining a world.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandBuildContext;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(handlers -> (dispatcher, access) -> handlers.forEach(h -> h.register(dispatcher, access)));

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext registryAccess);
}
