package dev.dorvario.respackopts.model;

import dev.dorvario.respackopts.model.enums.PackCapability;
import dev.dorvario.respackopts.model.tree.ConfigBranch;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jspecify.annotations.Nullable;

/**
 * A pack's respackopts.json: its id, the metadata version, its conf tree and its capabilities.
 */
public class PackMeta {
    /**
     * id and conf may be null here. ValidationLayer holds only packs that have both.
     */
    public @Nullable String id;
    public int version;
    public @Nullable ConfigBranch conf;
    /**
     * Starts empty and keeps declaration order.
     */
    public Set<PackCapability> capabilities = new LinkedHashSet<>();

    public PackMeta(@Nullable String id, int version, @Nullable ConfigBranch conf) {
        this.id = id;
        this.version = version;
        this.conf = conf;
    }
}
