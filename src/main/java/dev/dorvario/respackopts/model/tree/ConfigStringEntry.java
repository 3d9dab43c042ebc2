/*
 * Text conf leaf, built and saved by ConfigEntry's shared code.
 */
package dev.dorvario.respackopts.model.tree;

public class ConfigStringEntry extends ConfigEntry<String> {
    public ConfigStringEntry(String defaultValue) {
        super(defaultValue);
    }
}
