package dev.dorvario.respackopts.model;

import dev.dorvario.muscript.ast.StringExpr;

import java.util.Map;
import java.util.Set;

import org.jspecify.annotations.Nullable;

/**
 * The metadata of a pack file, read from its .rpo file.
 */
public class FileRpo {
    /**
     * Each field is null when the .rpo file leaves it out.
     */
    public @Nullable Condition condition;
    public @Nullable Set<String> fallbacks;
    public @Nullable Map<String, StringExpr> expansions;
}
