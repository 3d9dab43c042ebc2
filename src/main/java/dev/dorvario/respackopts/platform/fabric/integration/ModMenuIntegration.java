/*
 * Gives Mod Menu a factory that builds the respackopts config screen from the parent screen it is
 * handed.
 */
package dev.dorvario.respackopts.platform.fabric.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.dorvario.respackopts.integration.RespackoptsConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return RespackoptsConfigScreen::build;
    }
}
