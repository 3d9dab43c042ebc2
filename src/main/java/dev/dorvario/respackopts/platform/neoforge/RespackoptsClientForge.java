/*
 * NeoForge client-only mod entry point. On construction it registers the debug client commands on
 * the game event bus, adds the validation reload listener through the mod's own event bus, and
 * registers the config screen factory.
 */
package dev.dorvario.respackopts.platform.neoforge;

import dev.dorvario.respackopts.RespackoptsConfig;
import dev.dorvario.respackopts.RpoClientCommand;
import dev.dorvario.respackopts.filters.ValidationLayer;
import dev.dorvario.respackopts.integration.RespackoptsConfigScreen;

import java.util.Objects;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "respackopts", dist = Dist.CLIENT)
public class RespackoptsClientForge {
    public RespackoptsClientForge(ModContainer container) {
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class, event -> {
            // The config flag is checked each time the event fires.
            if (RespackoptsConfig.debugCommands) {
                event.getDispatcher().register(RpoClientCommand.tree(PlatformClientImpl.INSTANCE));
            }
        });
        // requireNonNull throws right here if the container returns no event bus.
        Objects.requireNonNull(container.getEventBus()).addListener(AddClientReloadListenersEvent.class, event -> {
            event.addListener(ValidationLayer.RELOAD_IDENTIFIER, new ValidationLayer.ReloadListener());
        });
        // The first factory argument is ignored; only the parent screen is passed on.
        container.registerExtensionPoint(IConfigScreenFactory.class, (__, parent) -> RespackoptsConfigScreen.build(parent));
    }
}
