/*
 * Answers Platform's questions by asking Fabric Loader on each call: directories, environment
 * side, mod versions and version ranges.
 */
package dev.dorvario.respackopts.platform.fabric;

import dev.dorvario.respackopts.platform.Platform;
import dev.dorvario.respackopts.platform.VersionParseException;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;

/**
 * Singleton enum; versions are Fabric Loader's Version values taken from mod metadata.
 */
public enum PlatformImpl implements Platform<Version> {
    INSTANCE;

    @Override
    public Path getGameDir() {
        return FabricLoader.getInstance().getGameDir();
    }

    @Override
    public Path getConfigDir() {
        // RespackoptsConfig keeps respackopts.json in this directory.
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isDedicatedServer() {
        // Both side checks compare the loader's environment type, so on a client isDedicatedServer
        // is false and isClient is true.
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER;
    }

    @Override
    public boolean isClient() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }

    @Override
    public String getConfigCoreId() {
        // The id of libjf's config core, a fixed string on Fabric.
        return "libjf-config-core-v2";
    }

    @Override
    public Optional<Version> getVersion(String modId) {
        // Empty when no mod with that id is loaded; otherwise the version from that mod's
        // metadata.
        return FabricLoader.getInstance().getModContainer(modId).map(s -> s.getMetadata().getVersion());
    }

    @Override
    public Predicate<Version> parseVersionPredicate(String string) throws VersionParseException {
        try {
            // Fabric's parse error is wrapped, so callers only have to catch the platform-neutral
            // VersionParseException.
            return VersionPredicate.parse(string);
        } catch (VersionParsingException e) {
            throw new VersionParseException(e);
        }
    }
}
