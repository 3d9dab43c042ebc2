/*
 * Numeric conf leaf; its default and current value are both Doubles.
 */
package dev.dorvario.respackopts.model.tree;

public class ConfigNumericEntry extends ConfigEntry<Double> {
    public ConfigNumericEntry(Double defaultValue) {
        super(defaultValue);
    }
}
