/**
 * Makes JSpecify treat every type in the muscript package as non-null by default.
 */
@NullMarked
package dev.dorvario.respackopts.muscript;

import org.jspecify.annotations.NullMarked;
