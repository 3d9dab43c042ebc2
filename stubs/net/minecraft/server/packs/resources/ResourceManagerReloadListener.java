// Stand-in for Minecraft's ResourceManagerReloadListener: told of each resource reload.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
