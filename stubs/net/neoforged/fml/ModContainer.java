// Stand-in for FML's ModContainer: a loaded mod, its event bus and its extension points.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private final IEventBus eventBus = new IEventBus();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, ArtifactVersion version) {
        this.modId = modId;
        this.modInfo = () -> version;
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
