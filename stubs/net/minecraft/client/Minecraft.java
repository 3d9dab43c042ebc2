// Stand-in for Minecraft's client: the game folder, the open screen and the client resource reload.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Path gameDirectory = Path.of(".");
    public final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /**
     * Runs every client reload listener over the packs in the game folder's resourcepacks/.
     */
    public void reloadResourcePacks() {
        ResourceManager manager = new ResourceManager(gameDirectory.resolve("resourcepacks"));
        // Runs synchronously; Minecraft's reload is asynchronous and returns a future.
        reloadListeners.forEach(listener -> listener.onResourceManagerReload(manager));
    }
}
