// Stand-in for Minecraft's SharedSuggestionProvider: the common type of command sources.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
