/**
 * Makes unannotated type uses in this package non-null, as JSpecify defines it.
 */
@NullMarked
package dev.dorvario.respackopts.serialization.entry;

import org.jspecify.annotations.NullMarked;
