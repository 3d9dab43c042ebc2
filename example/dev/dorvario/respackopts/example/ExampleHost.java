/*
 * Drives the mod outside a real game. start boots it through one loader's entry points, adds the
 * client reload listeners to the Minecraft singleton, and stores per-loader callbacks in fields:
 * join, config screen, server started and server stopped. act then maps each text line to one of
 * those callbacks. State is shared through the Minecraft singleton, whose reloadListeners and
 * screen the actions read and write. start must run before act, join before any /command reaches
 * the mod's commands, and screen before set or save do anything.
 */
package dev.dorvario.respackopts.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.dorvario.libjf.config.api.v2.dsl.ConfigScreen;
import dev.dorvario.respackopts.filters.ValidationLayer;
import dev.dorvario.respackopts.server.ServerInstanceHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Example host: does the loader's and the game's part for the mod, on Fabric or on NeoForge, over a
 * game folder (its resourcepacks/ subfolders are the packs, its config/ the config dir). It takes
 * actions line by line: /command, join, reload, screen, set &lt;entry path&gt; &lt;value&gt;, save,
 * server start, server stop.
 */
public class ExampleHost {
    /**
     * A command runner whose parse failures surface as CommandSyntaxException, which act catches
     * and prints.
     */
    private interface Chat {
        void run(String command) throws CommandSyntaxException;
    }

    private final Minecraft minecraft = Minecraft.getInstance();
    private final Screen titleScreen = new Screen();
    /**
     * Set per loader in start; running it registers the client commands and swaps chat, so each
     * run builds a fresh dispatcher.
     */
    private Runnable join;
    /**
     * Until join replaces it, commands go to an empty dispatcher, so every /command ends in a
     * syntax error.
     */
    private Chat chat = command -> new CommandDispatcher<>().execute(command, null);
    private UnaryOperator<Screen> configScreen;
    private Consumer<MinecraftServer> serverStarted;
    private Consumer<MinecraftServer> serverStopped;
    /**
     * The server from the last server start, passed to the stop callback; a stop does not clear
     * it.
     */
    private MinecraftServer server;

    public static void main(String[] args) throws Exception {
        // args[0] picks the loader and args[1] is the game folder; each input line is stripped
        // first, so surrounding spaces don't change the action.
        ExampleHost host = start(args[0], Path.of(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) host.act(line.strip());
    }

    public static ExampleHost start(String loader, Path gameDir) throws Exception {
        ExampleHost host = new ExampleHost();
        host.minecraft.gameDirectory = gameDir;
        // Any loader string but fabric, a typo included, starts NeoForge.
        if (loader.equals("fabric")) host.startFabric(gameDir);
        else host.startNeoForge(gameDir);
        // The game loads its resources once it has started
        host.act("reload");
        return host;
    }

    private void startFabric(Path gameDir) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.launch(gameDir, EnvType.CLIENT);
        // Main entry points run before client ones, so client init can rely on what main init set
        // up.
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // Prints the listener ids registered for each pack type, though only the client resource
        // listeners are added to the game's reloads.
        for (PackType type : PackType.values())
            System.out.println(type + " reload listeners: " + ResourceLoader.get(type).listeners.keySet());
        minecraft.reloadListeners.addAll(ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners.values());
        // Commands are registered only at join, against a fresh dispatcher and an empty build
        // context; replies print to standard output.
        join = () -> {
            CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
            ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {
            });
            FabricClientCommandSource source = new FabricClientCommandSource(System.out::println);
            chat = command -> dispatcher.execute(command, source);
        };
        // Takes the first modmenu entry point; getFirst throws if the mod declares none.
        configScreen = parent -> loader.getEntrypoints("modmenu", ModMenuApi.class).getFirst().getModConfigScreenFactory().create(parent);
        // invoker() is evaluated here, once, and the bound reference calls that invoker for each
        // server event.
        serverStarted = ServerLifecycleEvents.SERVER_STARTED.invoker()::onServerStarted;
        serverStopped = ServerLifecycleEvents.SERVER_STOPPED.invoker()::onServerStopped;
    }

    private void startNeoForge(Path gameDir) throws Exception {
        // Paths and the client dist are set before the class scan, since the @Mod filter below
        // reads the dist.
        FMLPaths.loadAbsolutePaths(gameDir);
        FMLEnvironment.dist = Dist.CLIENT;
        // The mod's own mods.toml on the classpath supplies the id and version for its container.
        URL modsToml = getClass().getClassLoader().getResource("META-INF/neoforge.mods.toml");
        String toml = new String(modsToml.openStream().readAllBytes());
        String modId = tomlValue(toml, "modId");
        ModContainer container = new ModContainer(modId, new DefaultArtifactVersion(tomlValue(toml, "version")));
        ModList.get().mods.add(container);
        // Builds the mod's @Mod classes for this side and registers the @EventBusSubscriber ones
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // A file a/b/C.class relative to the root becomes the class name a.b.C.
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Loaded without initializing, so static initializers run only for classes that
                // are built or used later.
                Class<?> type = Class.forName(name, false, getClass().getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                // Only @Mod classes whose id matches the toml and whose dist list includes the
                // client are built.
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(FMLEnvironment.getDist())) {
                    // A constructor taking the ModContainer is preferred; the no-argument one is
                    // the fallback, and if neither exists the exception leaves start.
                    try {
                        type.getConstructor(ModContainer.class).newInstance(container);
                    } catch (NoSuchMethodException e) {
                        type.getConstructor().newInstance();
                    }
                }
                // Subscribers register on the game bus whether or not they carry @Mod.
                if (type.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(type);
            }
        }
        // The reload-listener event is posted on the container's own bus, unlike the command and
        // server events below.
        minecraft.reloadListeners.addAll(container.getEventBus().post(new AddClientReloadListenersEvent()).listeners.values());
        join = () -> {
            CommandDispatcher<CommandSourceStack> dispatcher = NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(new CommandDispatcher<>())).getDispatcher();
            CommandSourceStack source = new CommandSourceStack(System.out::println);
            chat = command -> dispatcher.execute(command, source);
        };
        // orElseThrow fails the screen action if the mod registered no config screen factory.
        configScreen = parent -> container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
        serverStarted = server -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        serverStopped = server -> NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    private static String tomlValue(String toml, String key) {
        // Multiline mode anchors the key at a line start and the first match wins: for modId =
        // "abc" the result is abc. A single-quoted or unquoted value isn't matched and throws.
        Matcher matcher = Pattern.compile("(?m)^" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!matcher.find()) throw new IllegalStateException("neoforge.mods.toml lacks " + key);
        return matcher.group(1);
    }

    public void act(String line) {
        // At most three parts, so "set a.b some text" keeps the value's space: [set, a.b, some
        // text]. An empty line splits to one empty word and does nothing.
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> {
                join.run();
                System.out.println("Joined a world");
            }
            case "reload" -> {
                minecraft.reloadResourcePacks();
                System.out.println("Reloaded; respackopts holds " + ValidationLayer.getPacks().keySet());
            }
            case "screen" -> {
                // The title screen is the parent; the new screen's entries are listed after it
                // opens.
                minecraft.setScreen(configScreen.apply(titleScreen));
                ((ConfigScreen) minecraft.screen).list().forEach(System.out::println);
            }
            case "set" -> {
                // Refused when the value is missing, no config screen is open, or the screen's set
                // returns false.
                boolean taken = words.length == 3 && minecraft.screen instanceof ConfigScreen screen && screen.set(words[1], words[2]);
                // substring(3) drops the word set, so the echo shows the path and value.
                System.out.println((taken ? "Set " : "Refused ") + line.substring(3).strip());
            }
            case "save" -> {
                if (minecraft.screen instanceof ConfigScreen screen) screen.save();
                System.out.println("Saved");
            }
            case "server" -> {
                // Only the exact line server start starts a server; any other line beginning with
                // server, server alone included, stops the held one.
                if (line.equals("server start")) serverStarted.accept(server = new MinecraftServer());
                else serverStopped.accept(server);
                // Shows what the mod stored from the server events, to check that start and stop
                // reached it.
                System.out.println("Server held by respackopts: " + ServerInstanceHolder.getServer());
            }
            default -> {
                // Other lines must be slash commands; the slash is cut off before dispatch.
                if (!line.startsWith("/")) {
                    System.out.println("Unknown action: " + line);
                    return;
                }
                try {
                    chat.run(line.substring(1));
                } catch (CommandSyntaxException e) {
                    System.out.println("[error] " + e.getMessage());
                }
            }
        }
    }
}
