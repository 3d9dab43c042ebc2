/**
 * Makes unannotated type uses in this package non-null, as JSpecify's NullMarked defines.
 */
@NullMarked
package dev.dorvario.respackopts.serialization;

import org.jspecify.annotations.NullMarked;
