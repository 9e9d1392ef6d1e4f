/*
 * Declares the mod's two config sections, block and boost, as a Forge config spec. It exposes the
 * built spec and a single holder instance through static fields. The static initializer passes the
 * private constructor to the builder, which runs it once to define every value and returns both
 * the filled holder and the spec. The event handler and the filter read these values through
 * INSTANCE on each check.
 */
package com.example.controlspawn.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ControlSpawnConfig {

    public static final ForgeConfigSpec SPEC;
    public static final ControlSpawnConfig INSTANCE;

    /**
     * Sets how a Y value is tested against the bounds. UP and DOWN compare only with minY,
     * inclusive. RANGE accepts any Y between minY and maxY inclusive, in either order.
     */
    public enum Direction {
        UP, DOWN, RANGE
    }

    // ── БЛОКИРОВКА ────────────────────────────────────────────────────────
    public final ForgeConfigSpec.BooleanValue  blockEnabled;
    public final ForgeConfigSpec.IntValue      blockMinY;
    public final ForgeConfigSpec.IntValue      blockMaxY;
    public final ForgeConfigSpec.EnumValue<Direction> blockDirection;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> blockWhitelist;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> blockBlacklist;

    // ── УСИЛЕНИЕ ──────────────────────────────────────────────────────────
    public final ForgeConfigSpec.BooleanValue  boostEnabled;
    public final ForgeConfigSpec.IntValue      boostMinY;
    public final ForgeConfigSpec.IntValue      boostMaxY;
    public final ForgeConfigSpec.EnumValue<Direction> boostDirection;
    public final ForgeConfigSpec.IntValue      boostMultiplier;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> boostWhitelist;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> boostBlacklist;

    static {
        // INSTANCE and SPEC come from the same configure call, so the holder's value fields belong
        // to this spec.
        Pair<ControlSpawnConfig, ForgeConfigSpec> pair =
                new ForgeConfigSpec.Builder().configure(ControlSpawnConfig::new);
        INSTANCE = pair.getLeft();
        SPEC     = pair.getRight();
    }

    /**
     * Each push opens a section and the matching pop closes it. This lets block and boost reuse
     * the same key names, such as enabled, minY and whitelist, without clashing.
     */
    private ControlSpawnConfig(ForgeConfigSpec.Builder b) {

        // ══ БЛОКИРОВКА ═══════════════════════════════════════════════════
        b.comment("Блокировка спавна").push("block");

        blockEnabled = b.comment("Включена ли блокировка спавна")
                .define("enabled", true);

        // The spec only accepts -64 to 320. With the default 100 and direction UP, blocking
        // applies at Y 100 and above.
        blockMinY = b.comment("Нижняя граница (или порог для UP/DOWN)")
                .defineInRange("minY", 100, -64, 320);

        blockMaxY = b.comment("Верхняя граница (используется только в режиме RANGE)")
                .defineInRange("maxY", 200, -64, 320);

        blockDirection = b.comment("UP - выше minY, DOWN - ниже minY, RANGE - между minY и maxY")
                .defineEnum("direction", Direction.UP);

        // The validator accepts only strings that contain a colon, which matches the
        // namespace:path form the filter compares against registry keys. An entry such as a bare
        // bat fails it.
        blockWhitelist = b.comment("Мобы, которые ИГНОРИРУЮТ блокировку высоты")
                .defineListAllowEmpty("whitelist", List.of("minecraft:bat"),
                        obj -> obj instanceof String s && s.contains(":"));

        blockBlacklist = b.comment("Мобы, которые блокируются ВСЕГДА")
                .defineListAllowEmpty("blacklist", List.of(),
                        obj -> obj instanceof String s && s.contains(":"));

        b.pop();

        // ══ УСИЛЕНИЕ ═════════════════════════════════════════════════════
        b.comment("Усиление спавна").push("boost");

        boostEnabled = b.comment("Включено ли усиление спавна")
                .define("enabled", false);

        boostMinY = b.comment("Нижняя граница (или порог для UP/DOWN)")
                .defineInRange("minY", 60, -64, 320);

        boostMaxY = b.comment("Верхняя граница (используется только в режиме RANGE)")
                .defineInRange("maxY", 100, -64, 320);

        boostDirection = b.comment("UP - выше minY, DOWN - ниже minY, RANGE - между minY и maxY")
                .defineEnum("direction", Direction.RANGE);

        boostMultiplier = b.comment("Во сколько раз увеличить шанс спавна в зоне (1-10)")
                .defineInRange("multiplier", 3, 1, 10);

        // The filter treats an empty boost whitelist as matching every mob, but the handler then
        // denies nothing for the boost section.
        boostWhitelist = b.comment("Мобы, на которых действует усиление. Пустой список = усиление для ВСЕХ")
                .defineListAllowEmpty("whitelist", List.of(),
                        obj -> obj instanceof String s && s.contains(":"));

        boostBlacklist = b.comment("Мобы, на которых усиление НЕ действует")
                .defineListAllowEmpty("blacklist", List.of(),
                        obj -> obj instanceof String s && s.contains(":"));

        b.pop();
    }
}
