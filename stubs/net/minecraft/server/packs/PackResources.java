// Stand-in for Minecraft's PackResources: a pack held in a folder.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public record PackResources(String packId, Path root) {
    /**
     * The file at the pack's root, or null when the pack has none by that name.
     */
    public InputStream getRootResource(String name) throws IOException {
        Path file = root.resolve(name);
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }
}
