// Stand-in for FML's FMLPaths: the game folder the loader runs on and its config/ folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Path.of(".");

    public static void loadAbsolutePaths(Path root) {
        // Kept as given, unlike FML, which stores absolute paths.
        gameDir = root;
    }

    public Path get() {
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }
}
