@NullMarked
package dev.dorvario.respackopts.model.tree;

import org.jspecify.annotations.NullMarked;
