// Stand-in for muscript's StringExpr: holds the expression's text; no script is parsed or run.
package dev.dorvario.muscript.ast;

public record StringExpr(String source) {
}
