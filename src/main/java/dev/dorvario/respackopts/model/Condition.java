package dev.dorvario.respackopts.model;

/**
 * A condition, held as its expression's text.
 */
public record Condition(String source) {
}
