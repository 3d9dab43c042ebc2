/**
 * Makes JSpecify treat every type in this integration package as non-null by default.
 */
@NullMarked
package dev.dorvario.respackopts.platform.fabric.integration;

import org.jspecify.annotations.NullMarked;
