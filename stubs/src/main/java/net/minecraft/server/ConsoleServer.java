// Stand-in for the dedicated server and its console: loads the mods as Forge does, then runs what the admin types.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public class ConsoleServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // Reads META-INF/mods.toml, constructs each mod's @Mod class, subscribes its @Mod.EventBusSubscriber
    // classes, then lets the mods register their commands.
    public ConsoleServer(Path gameDir) throws Exception {
        // Forge creates EVENT_BUS once as a final field; this stub swaps in a new bus on every
        // construction, so the handlers of an earlier server are dropped.
        MinecraftForge.EVENT_BUS = new EventBus();
        ModLoadingContext.get().gameDir = gameDir;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL descriptor = loader.getResource("META-INF/mods.toml");
        Path root = Path.of(descriptor.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        List<Config> mods = TomlFormat.instance().createParser().parse(descriptor).get("mods");
        for (Config mod : mods) {
            String modId = mod.get("modId");
            ModLoadingContext.get().activeModId = modId;
            for (Class<?> type : classes) {
                Mod main = type.getAnnotation(Mod.class);
                if (main != null && main.value().equals(modId)) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(type);
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    // Posts the check for a mob of a registered type at height y and gives its result.
    private static String spawn(String mobId, String y, String spawnType) {
        ResourceLocation id = ResourceLocation.m_135820_(mobId);
        EntityType<?> type = id == null ? null : BuiltInRegistries.f_256780_.get(id);
        if (type == null) return "Unknown mob: " + mobId;
        MobSpawnEvent.PositionCheck event = new MobSpawnEvent.PositionCheck(
                new Mob(type, Double.parseDouble(y)), MobSpawnType.valueOf(spawnType));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult().name();
    }

    // Arguments: the game directory (default: the current one) and the console's permission level (default 4).
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(Path.of(args.length > 0 ? args[0] : "."));
        CommandSourceStack console = new CommandSourceStack(args.length > 1 ? Integer.parseInt(args[1]) : 4, System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.strip().split(" ");
            try {
                if (line.startsWith("suggest ")) {
                    System.out.println(server.dispatcher.complete(line.substring(8).replaceFirst("^/", ""), console));
                } else if (words[0].equals("spawn") && words.length == 4) {
                    System.out.println(spawn(words[1], words[2], words[3]));
                } else if (!line.isBlank()) {
                    server.dispatcher.execute(line.strip().replaceFirst("^/", ""), console);
                }
            } catch (CommandSyntaxException | IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
