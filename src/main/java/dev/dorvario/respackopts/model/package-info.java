@NullMarked
package dev.dorvario.respackopts.model;

import org.jspecify.annotations.NullMarked;
