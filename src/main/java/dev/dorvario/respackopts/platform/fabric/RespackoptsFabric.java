/*
 * Fabric common entry point that forwards server start and stop to ServerInstanceHolder and
 * installs the validation reload listener.
 */
package dev.dorvario.respackopts.platform.fabric;

import dev.dorvario.respackopts.filters.ValidationLayer;
import dev.dorvario.respackopts.server.ServerInstanceHolder;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.server.packs.PackType;

public class RespackoptsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(ServerInstanceHolder::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register(ServerInstanceHolder::onServerStopped);
        // Each pack type gets its own ReloadListener instance under the shared identifier, so
        // reloads of every pack type run validation.
        for (var type : PackType.values())
            ResourceLoader.get(type).registerReloadListener(ValidationLayer.RELOAD_IDENTIFIER, new ValidationLayer.ReloadListener());
    }
}
