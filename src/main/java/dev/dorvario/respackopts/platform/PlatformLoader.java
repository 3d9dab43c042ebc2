/*
 * Finds and caches the single implementation object of a platform interface at runtime. load
 * checks the cache, and on a miss doLoad detects the mod loader by probing for a known loader
 * class. It then builds the implementation class name and returns either that class's sole enum
 * constant or the result of its static getInstance method.
 */
package dev.dorvario.respackopts.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformLoader {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T load(Class<T> klazz) {
        // computeIfAbsent runs doLoad at most once per interface and stores the result, so later
        // calls for the same class return the same object.
        return (T) INSTANCES.computeIfAbsent(klazz, PlatformLoader::doLoad);
    }

    private static Object doLoad(Class<?> klazz) {
        // The name is built as the interface package, a loader subpackage, then the simple name
        // plus "Impl", e.g. "dev.dorvario.respackopts.platform.neoforge.PlatformImpl".
        String implName = klazz.getPackageName();
        // NeoForge is probed first, so if both loader classes are present the NeoForge
        // implementation wins; on Fabric, PlatformClient resolves to
        // dev.dorvario.respackopts.platform.fabric.PlatformClientImpl.
        if (isNeoForge()) {
            implName += ".neoforge.";
        } else if (isFabric()) {
            implName += ".fabric.";
        } else {
            throw new IllegalStateException("Unsupported platform");
        }
        implName += klazz.getSimpleName() + "Impl";
        try {
            Class<?> implClass = Class.forName(implName);
            if (implClass.isEnum()) {
                Object[] constants = implClass.getEnumConstants();
                if (constants.length != 1)
                    throw new IllegalStateException(implName + " does not have exactly one enum constant");
                return constants[0];
            }
            return implClass.getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to load platform implementation: " + implName, e);
        }
    }

    private static boolean isFabric() {
        try {
            Class.forName("net.fabricmc.loader.api.FabricLoader");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    private static boolean isNeoForge() {
        try {
            Class.forName("net.neoforged.fml.loading.FMLLoader");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
