package dev.dorvario.respackopts.model.enums;

/**
 * The capabilities a pack may declare. An unknown name fails the pack's respackopts.json.
 */
public enum PackCapability {
    /**
     * The pack uses .rpo file metadata.
     */
    FileFilter
}
