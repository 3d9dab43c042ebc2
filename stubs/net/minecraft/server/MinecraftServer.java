// Stand-in for Minecraft's MinecraftServer: a running server; it runs nothing.
package net.minecraft.server;

public class MinecraftServer {
}
