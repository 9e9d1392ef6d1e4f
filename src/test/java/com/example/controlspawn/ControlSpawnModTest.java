/*
 * Drives the spawn-control mod end to end through the console server stub. Each test builds a
 * ConsoleServer on a fresh temporary directory, sends commands as a permission-level source and
 * posts PositionCheck events on the Forge bus to read the result the mod leaves. run clears the
 * shared reply list before each command, and spawn presets the event result before posting.
 * Persistence is checked by reading config/controlspawn-common.toml directly and by building a
 * second server on the same directory.
 */
package com.example.controlspawn;

import static net.minecraftforge.eventbus.api.Event.Result.ALLOW;
import static net.minecraftforge.eventbus.api.Event.Result.DEFAULT;
import static net.minecraftforge.eventbus.api.Event.Result.DENY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ConsoleServer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the mod as the console server does, on a fresh game directory.
class ControlSpawnModTest {
    /**
     * JUnit gives each test method its own empty directory, so a config written by one test is
     * never seen by another.
     */
    @TempDir
    Path dir;
    /**
     * Set only after the server is built; the default config already exists there by then, since
     * the first test reads it without running any command.
     */
    Path file;
    ConsoleServer server;
    final List<String> messages = new ArrayList<>();
    final CommandSourceStack admin = new CommandSourceStack(4, messages::add);

    @BeforeEach
    void start() throws Exception {
        server = new ConsoleServer(dir);
        file = dir.resolve("config/controlspawn-common.toml");
    }

    /**
     * Clearing first leaves only this command's replies in messages; the returned int is the
     * command's own result, 1 on success and 0 where the mod refuses the input.
     */
    int run(String command) throws CommandSyntaxException {
        messages.clear();
        return server.dispatcher.execute(command, admin);
    }

    /**
     * A name without a namespace resolves to minecraft, so "zombie" is minecraft:zombie;
     * presetting the result lets a test check whether the mod overrides an existing ALLOW.
     */
    Event.Result spawn(String mob, double y, MobSpawnType type, Event.Result before) {
        MobSpawnEvent.PositionCheck event = new MobSpawnEvent.PositionCheck(
                new Mob(BuiltInRegistries.f_256780_.get(ResourceLocation.m_135820_(mob)), y), type);
        event.setResult(before);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }

    Event.Result spawn(String mob, double y) {
        return spawn(mob, y, MobSpawnType.NATURAL, DEFAULT);
    }

    @Test
    void loadsWritesDefaultConfigAndRegistersCommand() throws Exception {
        String config = Files.readString(file);
        assertTrue(config.contains("#Блокировка спавна\n[block]"), config);
        assertTrue(config.contains("minY = 100") && config.contains("whitelist = [\"minecraft:bat\"]"), config);
        assertTrue(config.contains("[boost]") && config.contains("direction = \"RANGE\""), config);
        assertEquals(1, run("controlspawn get"));
    }

    @Test
    void blockSetRangeAndToggleMoveTheDeniedZone() throws Exception {
        // Both bounds are inclusive: with down 70, height 70 is denied and 71 is not; with up 70,
        // height 70 is denied and 69 is not.
        run("controlspawn block set 70 down");
        assertEquals(List.of("§cБлокировка §7установлен: §cниже §e70"), messages);
        assertEquals(List.of(DENY, DEFAULT), List.of(spawn("zombie", 70), spawn("zombie", 71)));
        run("controlspawn block set 70 up");
        assertEquals(List.of(DENY, DEFAULT), List.of(spawn("zombie", 70), spawn("zombie", 69)));
        // Bounds given high first are reordered, so range 50 40 denies 40 through 50 and leaves 39
        // and 51 alone.
        run("controlspawn block range 50 40");
        assertEquals(List.of("§cБлокировка §7диапазон: §e40 §7- §e50"), messages);
        assertEquals(List.of(DEFAULT, DENY, DENY, DEFAULT),
                List.of(spawn("zombie", 39), spawn("zombie", 40), spawn("zombie", 50), spawn("zombie", 51)));
        // y -0.5 is denied below -1 because the height is floored to -1; truncating toward zero
        // would give 0 and let it through.
        run("controlspawn block set -1 down");
        assertEquals(DENY, spawn("zombie", -0.5));
        run("controlspawn block off");
        assertEquals(DEFAULT, spawn("zombie", -5));
        run("controlspawn get");
        assertEquals("§eBlock: §cвыкл §7| §cниже §e-1", messages.get(0));
    }

    @Test
    void boostCommandsChangeOnlyBoostValues() throws Exception {
        // Boost commands leave block at its default, above 100; later, set after range replaces
        // the 10-20 zone with above 30 but keeps x5.
        run("controlspawn boost on");
        run("controlspawn boost range 20 10");
        assertEquals(1, run("controlspawn boost multiplier 5"));
        assertEquals(List.of("§aМножитель boost: §e5x"), messages);
        run("controlspawn get");
        assertEquals(List.of("§eBlock: §aвкл §7| §cвыше §e100", "§eBoost: §aвкл §7| §c10§7-§c20 §7| x5"), messages);
        run("controlspawn boost set 30 up");
        run("controlspawn boost off");
        run("controlspawn get");
        assertEquals(List.of("§eBlock: §aвкл §7| §cвыше §e100", "§eBoost: §cвыкл §7| §cвыше §e30 §7| x5"), messages);
    }

    @Test
    void listsShowCountAndIds() throws Exception {
        run("controlspawn block list whitelist");
        assertEquals(List.of("§cBlock §aбелый §7(1): §fminecraft:bat"), messages);
        // An empty list still prints its count, 0, with nothing after the colon.
        run("controlspawn boost list blacklist");
        assertEquals(List.of("§aBoost §cчёрный §7(0): §f"), messages);
    }

    @Test
    void addAndRemoveChangeTheSavedList() throws Exception {
        // A bare id gains the minecraft namespace, and the file is rewritten at once, without
        // save.
        assertEquals(1, run("controlspawn boost blacklist add zombie"));
        assertEquals(List.of("§eminecraft:zombie §7добавлен в §aBoost §cчёрный"), messages);
        assertTrue(Files.readString(file).contains("blacklist = [\"minecraft:zombie\"]"));
        // The greedy argument passes the quotes through, yet the add succeeds and the bare id is
        // saved after bat.
        assertEquals(1, run("controlspawn block whitelist add \"minecraft:cow\""));
        assertTrue(Files.readString(file).contains("whitelist = [\"minecraft:bat\", \"minecraft:cow\"]"));
        assertEquals(1, run("controlspawn boost blacklist remove minecraft:zombie"));
        assertEquals(List.of("§eminecraft:zombie §7удалён из §aBoost §cчёрный"), messages);
        assertFalse(Files.readString(file).contains("minecraft:zombie"));
    }

    @Test
    void getShowsValuesAndSaveWritesThem() throws Exception {
        // Defaults: block on above 100, boost off over 60-100 with multiplier 3; save recreates a
        // deleted file from the values in memory.
        run("controlspawn get");
        assertEquals(List.of("§eBlock: §aвкл §7| §cвыше §e100", "§eBoost: §cвыкл §7| §c60§7-§c100 §7| x3"), messages);
        Files.delete(file);
        assertEquals(1, run("controlspawn save"));
        assertEquals(List.of("§aКонфиг сохранён"), messages);
        assertTrue(Files.readString(file).contains("multiplier = 3"));
    }

    @Test
    void completesWordsHeightsAndMobIds() {
        assertEquals(List.of("block", "boost"), server.dispatcher.complete("controlspawn b", admin));
        assertEquals(List.of("-64", "0", "50", "60", "63", "64", "100", "150", "200", "256", "320"),
                server.dispatcher.complete("controlspawn block set ", admin));
        // Only the last word, 10, is matched as a prefix against the suggested heights, which
        // leaves 100.
        assertEquals(List.of("100"), server.dispatcher.complete("controlspawn boost range 60 10", admin));
        // Removal suggests matching registered ids in registry order, not only the ids on the
        // list, which holds just bat.
        assertEquals(List.of("minecraft:zombie", "minecraft:zombie_villager", "minecraft:zombified_piglin"),
                server.dispatcher.complete("controlspawn block whitelist remove minecraft:z", admin));
    }

    @Test
    void onlyLevelTwoAndUpHaveTheCommand() throws Exception {
        // Below level 2 the requirement hides the node: execution finds no such command and
        // completion offers nothing.
        CommandSourceStack player = new CommandSourceStack(1, messages::add);
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("controlspawn get", player));
        assertEquals(List.of(), server.dispatcher.complete("controlspawn", player));
        assertEquals(1, server.dispatcher.execute("controlspawn get", new CommandSourceStack(2, messages::add)));
    }

    @Test
    void onlyNaturalChunkAndPatrolSpawnsAreFiltered() {
        // 99 is under the default block bound of 100, so even a natural spawn passes.
        assertEquals(DEFAULT, spawn("zombie", 99));
        // At 150, inside the default blocked zone, only natural, chunk-generation and patrol
        // spawns are denied; every other type keeps DEFAULT.
        for (MobSpawnType type : MobSpawnType.values()) {
            boolean filtered = type == MobSpawnType.NATURAL || type == MobSpawnType.CHUNK_GENERATION
                    || type == MobSpawnType.PATROL;
            assertEquals(filtered ? DENY : DEFAULT, spawn("zombie", 150, type, DEFAULT), type.name());
        }
    }

    @Test
    void settingsSurviveARestart() throws Exception {
        run("controlspawn block range 10 20");
        run("controlspawn boost blacklist add cow");
        server = new ConsoleServer(dir);
        run("controlspawn get");
        assertEquals("§eBlock: §aвкл §7| §c10§7-§c20", messages.get(0));
        run("controlspawn boost list blacklist");
        assertEquals(List.of("§aBoost §cчёрный §7(1): §fminecraft:cow"), messages);
    }

    @Test
    void filterOrderOfTheListsAndZones() throws Exception {
        // A mob on both block lists is denied even at 0, outside the zone, so the blacklist wins
        // and ignores height, while a whitelisted bat passes at 150.
        run("controlspawn block blacklist add creeper");
        run("controlspawn block whitelist add creeper");
        assertEquals(DENY, spawn("creeper", 0));
        assertEquals(DEFAULT, spawn("bat", 150));
        run("controlspawn boost on");
        // With boost on and its whitelist empty nothing is denied; once zombie is listed it is
        // denied at 30, outside the default boost zone 60-100, passes at 80, and an unlisted cow
        // still passes at 30.
        assertEquals(DEFAULT, spawn("zombie", 30));
        run("controlspawn boost whitelist add zombie");
        assertEquals(List.of(DENY, DEFAULT, DEFAULT), List.of(spawn("zombie", 30), spawn("zombie", 80), spawn("cow", 30)));
        run("controlspawn boost blacklist add zombie");
        // With zombie on both boost lists and the event already ALLOW, the result stays ALLOW.
        assertEquals(ALLOW, spawn("zombie", 30, MobSpawnType.NATURAL, ALLOW));
    }

    @Test
    void badCommandsChangeNothing() throws Exception {
        // Deleting the file first lets the final exists check prove that no refused command saved
        // anything.
        Files.delete(file);
        assertEquals(0, run("controlspawn block whitelist add minecraft:dragonx"));
        assertEquals(List.of("§cНеизвестный моб: minecraft:dragonx"), messages);
        assertEquals(0, run("controlspawn block whitelist add Bad Id"));
        assertEquals(0, run("controlspawn block whitelist add bat"));
        assertEquals(List.of("§cminecraft:bat уже в списке"), messages);
        assertEquals(0, run("controlspawn block blacklist remove zombie"));
        assertEquals(List.of("§cminecraft:zombie нет в списке"), messages);
        assertFalse(Files.exists(file));
        // These throw instead of answering 0: -65 and 321 lie just outside the suggested -64 and
        // 320, and multipliers 0 and 11 are refused while 3 and 5 are taken.
        for (String command : List.of("block set 321 up", "block range -65 0", "boost multiplier 0", "boost multiplier 11"))
            assertThrows(CommandSyntaxException.class, () -> run("controlspawn " + command), command);
    }

    @Test
    void configFileIsCheckedOnLoadAndRangeOrdered() throws Exception {
        // The out-of-range block minY of 1000 falls back to 100, the bare bat gains its namespace,
        // and boost bounds 100 and 60 are reordered, so the whitelisted zombie passes at 80 and is
        // denied at 30.
        Files.writeString(file, "[block]\nminY = 1000\nwhitelist = [\"bat\"]\n"
                + "[boost]\nenabled = true\nminY = 100\nmaxY = 60\nwhitelist = [\"minecraft:zombie\"]\n");
        server = new ConsoleServer(dir);
        assertEquals(List.of(DEFAULT, DENY), List.of(spawn("zombie", 80), spawn("zombie", 30)));
        run("controlspawn get");
        assertEquals("§eBlock: §aвкл §7| §cвыше §e100", messages.get(0));
        run("controlspawn block list whitelist");
        assertEquals(List.of("§cBlock §aбелый §7(1): §fminecraft:bat"), messages);
        assertTrue(Files.readString(file).contains("minY = 100"));
    }
}
