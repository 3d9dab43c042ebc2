/*
 * Keeps the running MinecraftServer in one static field that onServerStarted sets and
 * onServerStopped clears, so getServer returns null before a start and after a stop.
 */
package dev.dorvario.respackopts.server;

import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

/**
 * Holds the running server from its start to its stop.
 */
public class ServerInstanceHolder {
    private static @Nullable MinecraftServer server;

    public static void onServerStarted(MinecraftServer server) {
        ServerInstanceHolder.server = server;
    }

    public static void onServerStopped(MinecraftServer server) {
        ServerInstanceHolder.server = null;
    }

    public static @Nullable MinecraftServer getServer() {
        return server;
    }
}
