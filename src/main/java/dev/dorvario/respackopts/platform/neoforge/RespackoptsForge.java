/*
 * NeoForge common mod entry point. Its static handlers are registered through @EventBusSubscriber,
 * and each one passes the started or stopped server on to ServerInstanceHolder.
 */
package dev.dorvario.respackopts.platform.neoforge;

import dev.dorvario.respackopts.server.ServerInstanceHolder;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

@Mod("respackopts")
@EventBusSubscriber
public class RespackoptsForge {
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ServerInstanceHolder.onServerStarted(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        ServerInstanceHolder.onServerStopped(event.getServer());
    }
}
