// Stand-in for NeoForge's AddClientReloadListenersEvent: collects the client reload listeners.
package net.neoforged.neoforge.client.event;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddClientReloadListenersEvent extends Event {
    public final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();

    public void addListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.put(id, listener);
    }
}
