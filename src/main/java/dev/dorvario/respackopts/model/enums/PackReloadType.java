package dev.dorvario.respackopts.model.enums;

/**
 * The reload a changed entry asks for when the config screen saves.
 */
public enum PackReloadType {
    /**
     * Reloads the resource packs, then updates shaders.
     */
    Resources
}
