package dev.dorvario.respackopts.serialization;

import dev.dorvario.muscript.ast.StringExpr;

/**
 * A StringExpr is a JSON string holding its text.
 */
public class StringExprTypeAdapter extends StringTypeAdapter<StringExpr> {
    /**
     * Round trip: the string read becomes the expression's source unchanged.
     */
    public StringExprTypeAdapter() {
        super(StringExpr::new, StringExpr::source);
    }
}
