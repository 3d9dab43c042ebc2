/*
 * Declares loader-neutral access to the game and config directories, the running side, mod
 * versions and version predicates. INSTANCE is resolved once through PlatformLoader.
 */
package dev.dorvario.respackopts.platform;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Predicate;

public interface Platform<Version> {
    Platform<?> INSTANCE = PlatformLoader.load(Platform.class);

    Path getGameDir();
    Path getConfigDir();

    boolean isDedicatedServer();
    boolean isClient();
    String getConfigCoreId();
    Optional<Version> getVersion(String modId);
    Predicate<Version> parseVersionPredicate(String string) throws VersionParseException;
}
