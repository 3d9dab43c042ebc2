/**
 * Makes JSpecify treat every type in the NeoForge platform package as non-null by default.
 */
@NullMarked
package dev.dorvario.respackopts.platform.neoforge;

import org.jspecify.annotations.NullMarked;
