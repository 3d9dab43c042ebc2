// Stand-in for Minecraft's ResourceManager: the packs of a reload, one per subfolder of a folder.
package net.minecraft.server.packs.resources;

import net.minecraft.server.packs.PackResources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public record ResourceManager(Path packsFolder) {
    public Stream<PackResources> listPacks() {
        if (!Files.isDirectory(packsFolder)) return Stream.empty();
        try (Stream<Path> folders = Files.list(packsFolder)) {
            // Only subfolders count, taken in name order; the game also reads zipped packs and
            // uses the chosen pack order.
            return folders.filter(Files::isDirectory).sorted()
                    .map(folder -> new PackResources("file/" + folder.getFileName(), folder)).toList().stream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
