/*
 * Runs the shared host tests with the Fabric loader and checks that the validation layer's reload
 * listener is registered for each pack type.
 */
package dev.dorvario.respackopts;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dorvario.respackopts.filters.ValidationLayer;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;

class FabricHostTest extends HostTest {
    @Override
    String loader() {
        return "fabric";
    }

    @Override
    Class<?> platformImpl() {
        return dev.dorvario.respackopts.platform.fabric.PlatformImpl.class;
    }

    @Test
    void validationListensForEveryPackType() {
        // Looping over values() makes the test fail if the listener is missing for any one pack
        // type.
        for (PackType type : PackType.values())
            assertTrue(ResourceLoader.get(type).listeners.containsKey(ValidationLayer.RELOAD_IDENTIFIER));
    }
}
