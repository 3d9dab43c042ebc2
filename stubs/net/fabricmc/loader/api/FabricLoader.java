// Stand-in for Fabric Loader: the game folder it was launched on, and the mods whose
// fabric.mod.json is on the classpath, with their versions and entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModMetadata;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();
    private Path gameDir = Path.of(".");
    private EnvType environment = EnvType.CLIENT;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void launch(Path gameDir, EnvType environment) throws IOException {
        this.gameDir = gameDir;
        this.environment = environment;
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    public Optional<ModContainer> getModContainer(String id) {
        for (JsonObject mod : mods) {
            if (!mod.get("id").getAsString().equals(id)) continue;
            try {
                Version version = Version.parse(mod.get("version").getAsString());
                ModMetadata metadata = () -> version;
                return Optional.of(() -> metadata);
            } catch (VersionParsingException e) {
                throw new IllegalStateException(e);
            }
        }
        return Optional.empty();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonElement names = mod.getAsJsonObject("entrypoints").get(key);
            if (names == null) continue;
            for (JsonElement name : names.getAsJsonArray()) {
                try {
                    // Each call builds new instances here, and an entry must be a plain class name
                    // string; Fabric Loader creates each entrypoint once and returns that same
                    // instance on later calls, and also accepts entries written as objects with a
                    // value and an adapter.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
