// Stand-in for Fabric API's ResourceLoader: the reload listeners registered for one pack type.
package net.fabricmc.fabric.api.resource.v1;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new EnumMap<>(PackType.class);
    public final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();

    public static ResourceLoader get(PackType type) {
        return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
    }

    public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.put(id, listener);
    }
}
