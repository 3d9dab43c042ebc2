/*
 * NeoForge implementation of Platform built on FML paths, the FML distribution and the mod list.
 * Versions are typed as Maven ArtifactVersion so that VersionPredicateParser can evaluate
 * predicates against them.
 */
package dev.dorvario.respackopts.platform.neoforge;

import dev.dorvario.respackopts.platform.Platform;
import dev.dorvario.respackopts.platform.VersionParseException;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Predicate;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public enum PlatformImpl implements Platform<ArtifactVersion> {
    /**
     * Single constant that PlatformLoader returns as the implementation.
     */
    INSTANCE;

    @Override
    public Path getGameDir() {
        return FMLPaths.GAMEDIR.get();
    }

    @Override
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean isDedicatedServer() {
        return FMLEnvironment.getDist() == Dist.DEDICATED_SERVER;
    }

    @Override
    public boolean isClient() {
        // The two distribution checks exclude each other, so on a client isClient is true and
        // isDedicatedServer is false.
        return FMLEnvironment.getDist() == Dist.CLIENT;
    }

    @Override
    public String getConfigCoreId() {
        return "libjf_config_core_v2";
    }

    @Override
    public Optional<ArtifactVersion> getVersion(String modId) {
        // Empty when no mod with that id is loaded.
        return ModList.get().getModContainerById(modId).map(s -> s.getModInfo().getVersion());
    }

    @Override
    public Predicate<ArtifactVersion> parseVersionPredicate(String string) throws VersionParseException {
        return VersionPredicateParser.parse(string);
    }
}
