// Stand-in for NeoForge's IModInfo: what a mod's neoforge.mods.toml declares.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    ArtifactVersion getVersion();
}
