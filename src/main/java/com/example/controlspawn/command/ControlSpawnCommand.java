/*
 * Builds the /controlspawn command tree and applies each command to the shared values in
 * ControlSpawnConfig.INSTANCE. The block and boost branches have the same shape and call the same
 * helpers; a boolean block argument picks which group of values a helper touches. Mutating helpers
 * read their arguments from the context, set each value and save it straight away, then report the
 * new state through the command source and return 1. Rejected input returns 0 and changes nothing.
 * The get and list commands only read, while save writes every value again.
 */
package com.example.controlspawn.command;

import com.example.controlspawn.config.ControlSpawnConfig;
import com.example.controlspawn.config.ControlSpawnConfig.Direction;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public class ControlSpawnCommand {

    /**
     * Tab-completion hints for every y, min and max argument. They only suggest; the integer(-64,
     * 320) bounds on those arguments decide what is accepted, and every listed value lies within
     * them.
     */
    private static final SuggestionProvider<CommandSourceStack> Y_SUGGESTIONS = (ctx, builder) ->
            SharedSuggestionProvider.m_82970_(List.of(
                    "-64", "0", "50", "60", "63", "64", "100", "150", "200", "256", "320"), builder);

    /**
     * Suggestions come from BuiltInRegistries.f_256780_, the same registry modifyList checks typed
     * ids against.
     */
    private static final SuggestionProvider<CommandSourceStack> MOB_SUGGESTIONS = (ctx, builder) ->
            SharedSuggestionProvider.m_82926_(BuiltInRegistries.f_256780_.m_6566_(), builder);

    /**
     * The trailing booleans in each executes lambda follow the helper signatures:
     * setSingle/setRange/toggle take (block, …), listShow takes (block, whitelist) and modifyList
     * takes (block, whitelist, add); for example, boost blacklist remove calls modifyList(ctx,
     * false, false, false).
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root node, so when it fails Brigadier offers none of
        // the subcommands below it.
        dispatcher.register(Commands.m_82127_("controlspawn")
                .requires(source -> source.m_6761_(2))

                // /controlspawn block
                .then(Commands.m_82127_("block")
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer(-64, 320))
                                        .suggests(Y_SUGGESTIONS)
                                        .then(Commands.m_82127_("up")
                                                .executes(ctx -> setSingle(ctx, true, Direction.UP)))
                                        .then(Commands.m_82127_("down")
                                                .executes(ctx -> setSingle(ctx, true, Direction.DOWN)))))
                        .then(Commands.m_82127_("range")
                                .then(Commands.m_82129_("min", IntegerArgumentType.integer(-64, 320))
                                        .suggests(Y_SUGGESTIONS)
                                        .then(Commands.m_82129_("max", IntegerArgumentType.integer(-64, 320))
                                                .suggests(Y_SUGGESTIONS)
                                                .executes(ctx -> setRange(ctx, true)))))
                        .then(Commands.m_82127_("on").executes(ctx -> toggle(ctx, true, true)))
                        .then(Commands.m_82127_("off").executes(ctx -> toggle(ctx, true, false)))

                        .then(Commands.m_82127_("list")
                                .then(Commands.m_82127_("whitelist").executes(ctx -> listShow(ctx, true, true)))
                                .then(Commands.m_82127_("blacklist").executes(ctx -> listShow(ctx, true, false))))

                        .then(Commands.m_82127_("whitelist")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, true, true, true))))
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, true, true, false)))))

                        .then(Commands.m_82127_("blacklist")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, true, false, true))))
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, true, false, false))))))

                // /controlspawn boost
                .then(Commands.m_82127_("boost")
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer(-64, 320))
                                        .suggests(Y_SUGGESTIONS)
                                        .then(Commands.m_82127_("up")
                                                .executes(ctx -> setSingle(ctx, false, Direction.UP)))
                                        .then(Commands.m_82127_("down")
                                                .executes(ctx -> setSingle(ctx, false, Direction.DOWN)))))
                        .then(Commands.m_82127_("range")
                                .then(Commands.m_82129_("min", IntegerArgumentType.integer(-64, 320))
                                        .suggests(Y_SUGGESTIONS)
                                        .then(Commands.m_82129_("max", IntegerArgumentType.integer(-64, 320))
                                                .suggests(Y_SUGGESTIONS)
                                                .executes(ctx -> setRange(ctx, false)))))
                        .then(Commands.m_82127_("multiplier")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 10))
                                        .executes(ctx -> {
                                            // The integer(1, 10) argument type already bounds v,
                                            // so it is stored without further checks; save follows
                                            // set so the change persists at once.
                                            int v = IntegerArgumentType.getInteger(ctx, "value");
                                            ControlSpawnConfig.INSTANCE.boostMultiplier.set(v);
                                            ControlSpawnConfig.INSTANCE.boostMultiplier.save();
                                            ctx.getSource().m_288197_(() ->
                                                    Component.m_237113_("§aМножитель boost: §e" + v + "x"), true);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("on").executes(ctx -> toggle(ctx, false, true)))
                        .then(Commands.m_82127_("off").executes(ctx -> toggle(ctx, false, false)))

                        .then(Commands.m_82127_("list")
                                .then(Commands.m_82127_("whitelist").executes(ctx -> listShow(ctx, false, true)))
                                .then(Commands.m_82127_("blacklist").executes(ctx -> listShow(ctx, false, false))))

                        .then(Commands.m_82127_("whitelist")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, false, true, true))))
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, false, true, false)))))

                        .then(Commands.m_82127_("blacklist")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, false, false, true))))
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("mob", StringArgumentType.greedyString())
                                                .suggests(MOB_SUGGESTIONS)
                                                .executes(ctx -> modifyList(ctx, false, false, false))))))

                // /controlspawn get
                .then(Commands.m_82127_("get")
                        .executes(ctx -> {
                            // Read-only: prints one line per group, with the direction part
                            // formatted by dirText from that group's direction, min and max.
                            var c = ControlSpawnConfig.INSTANCE;
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§eBlock: " + (c.blockEnabled.get() ? "§aвкл" : "§cвыкл")
                                            + " §7| " + dirText(c.blockDirection.get(), c.blockMinY.get(), c.blockMaxY.get())), false);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§eBoost: " + (c.boostEnabled.get() ? "§aвкл" : "§cвыкл")
                                            + " §7| " + dirText(c.boostDirection.get(), c.boostMinY.get(), c.boostMaxY.get())
                                            + " §7| x" + c.boostMultiplier.get()), false);
                            return 1;
                        }))

                // /controlspawn save
                .then(Commands.m_82127_("save").executes(ctx -> {
                    // Each mutating command already saved its own value; this writes the full set
                    // again.
                    saveAll();
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aКонфиг сохранён"), true);
                    return 1;
                }))
        );
    }

    /**
     * UP and DOWN show only min because setSingle stores the threshold there. RANGE orders the
     * pair itself, so a config holding min 100 and max 50 still prints 50-100.
     */
    private static String dirText(Direction dir, int min, int max) {
        return switch (dir) {
            case UP -> "§cвыше §e" + min;
            case DOWN -> "§cниже §e" + min;
            case RANGE -> "§c" + Math.min(min, max) + "§7-§c" + Math.max(min, max);
        };
    }

    /**
     * Stores y in the group's MinY value and sets the direction; MaxY keeps its old value and is
     * only overwritten by setRange. Example: block set 60 up leaves blockMinY 60 and
     * blockDirection UP.
     */
    private static int setSingle(CommandContext<CommandSourceStack> ctx, boolean block, Direction dir) {
        int y = IntegerArgumentType.getInteger(ctx, "y");
        if (block) {
            ControlSpawnConfig.INSTANCE.blockMinY.set(y); ControlSpawnConfig.INSTANCE.blockMinY.save();
            ControlSpawnConfig.INSTANCE.blockDirection.set(dir); ControlSpawnConfig.INSTANCE.blockDirection.save();
        } else {
            ControlSpawnConfig.INSTANCE.boostMinY.set(y); ControlSpawnConfig.INSTANCE.boostMinY.save();
            ControlSpawnConfig.INSTANCE.boostDirection.set(dir); ControlSpawnConfig.INSTANCE.boostDirection.save();
        }
        String tag = block ? "§cБлокировка" : "§aBoost";
        // Anything other than UP is worded like DOWN; the tree only passes UP or DOWN here.
        String d = dir == Direction.UP ? "§cвыше §e" + y : "§cниже §e" + y;
        ctx.getSource().m_288197_(() -> Component.m_237113_(tag + " §7установлен: " + d), true);
        return 1;
    }

    private static int setRange(CommandContext<CommandSourceStack> ctx, boolean block) {
        int min = IntegerArgumentType.getInteger(ctx, "min");
        int max = IntegerArgumentType.getInteger(ctx, "max");
        // Orders the pair so min ≤ max before storing. Example: range 100 50 stores min 50 and max
        // 100.
        if (min > max) { int t = min; min = max; max = t; }
        if (block) {
            ControlSpawnConfig.INSTANCE.blockMinY.set(min); ControlSpawnConfig.INSTANCE.blockMinY.save();
            ControlSpawnConfig.INSTANCE.blockMaxY.set(max); ControlSpawnConfig.INSTANCE.blockMaxY.save();
            ControlSpawnConfig.INSTANCE.blockDirection.set(Direction.RANGE); ControlSpawnConfig.INSTANCE.blockDirection.save();
        } else {
            ControlSpawnConfig.INSTANCE.boostMinY.set(min); ControlSpawnConfig.INSTANCE.boostMinY.save();
            ControlSpawnConfig.INSTANCE.boostMaxY.set(max); ControlSpawnConfig.INSTANCE.boostMaxY.save();
            ControlSpawnConfig.INSTANCE.boostDirection.set(Direction.RANGE); ControlSpawnConfig.INSTANCE.boostDirection.save();
        }
        String tag = block ? "§cБлокировка" : "§aBoost";
        // The swap reassigns min and max, so the lambda needs these effectively final copies.
        int fMin = min, fMax = max;
        ctx.getSource().m_288197_(() -> Component.m_237113_(tag + " §7диапазон: §e" + fMin + " §7- §e" + fMax), true);
        return 1;
    }

    /**
     * Changes only the group's enabled flag; thresholds, direction and lists stay as they are.
     */
    private static int toggle(CommandContext<CommandSourceStack> ctx, boolean block, boolean on) {
        if (block) { ControlSpawnConfig.INSTANCE.blockEnabled.set(on); ControlSpawnConfig.INSTANCE.blockEnabled.save(); }
        else { ControlSpawnConfig.INSTANCE.boostEnabled.set(on); ControlSpawnConfig.INSTANCE.boostEnabled.save(); }
        String tag = block ? "§cБлокировка" : "§aBoost";
        ctx.getSource().m_288197_(() -> Component.m_237113_(tag + (on ? " §aвключён" : " §cвыключен")), true);
        return 1;
    }

    private static int listShow(CommandContext<CommandSourceStack> ctx, boolean block, boolean whitelist) {
        // Reads the current contents of the value chosen by getList. An empty list prints a count
        // of 0 with nothing after the colon.
        List<? extends String> list = getList(block, whitelist).get();
        String name = (block ? "§cBlock " : "§aBoost ") + (whitelist ? "§aбелый" : "§cчёрный");
        ctx.getSource().m_288197_(() -> Component.m_237113_(name + " §7(" + list.size() + "): §f" + String.join(", ", list)), false);
        return 1;
    }

    private static int modifyList(CommandContext<CommandSourceStack> ctx, boolean block, boolean whitelist, boolean add) {
        // greedyString takes the rest of the input, spaces and quotes included, so it is trimmed
        // and unquoted before parsing.
        String raw = StringArgumentType.getString(ctx, "mob").trim();

        // Strip surrounding quotes from the typed id
        if (raw.startsWith("\"") && raw.endsWith("\"") && raw.length() > 1)
            raw = raw.substring(1, raw.length() - 1);

        // A null result, or an id absent from the registry, is rejected with 0 before any list is
        // read or written.
        ResourceLocation rl = ResourceLocation.m_135820_(raw);
        if (rl == null || !BuiltInRegistries.f_256780_.m_7804_(rl)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cНеизвестный моб: " + raw));
            return 0;
        }

        // Lookups and stored entries use rl.toString(), not the typed text, so an existing entry
        // is found only if it equals that string exactly.
        String mobId = rl.toString();
        ForgeConfigSpec.ConfigValue<List<? extends String>> configValue = getList(block, whitelist);
        // get() yields List<? extends String>, which cannot take add, so the edit happens on this
        // ArrayList copy that is written back with set.
        List<String> list = new ArrayList<>(configValue.get());
        boolean changed;

        if (add) {
            // Duplicates are refused, so adding through this command keeps each id at most once in
            // a list.
            if (list.contains(mobId)) {
                ctx.getSource().m_81352_(Component.m_237113_("§c" + mobId + " уже в списке"));
                return 0;
            }
            changed = list.add(mobId);
        } else {
            // Removing an id that is not present is an error that returns 0 and saves nothing.
            changed = list.remove(mobId);
            if (!changed) {
                ctx.getSource().m_81352_(Component.m_237113_("§c" + mobId + " нет в списке"));
                return 0;
            }
        }

        // set replaces the stored list with the edited copy, and save writes it out immediately.
        if (changed) { configValue.set(list); configValue.save(); }

        String tag = (block ? "§cBlock " : "§aBoost ") + (whitelist ? "§aбелый" : "§cчёрный");
        String action = add ? "§7добавлен в " : "§7удалён из ";
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e" + mobId + " " + action + tag), true);
        return changed ? 1 : 0;
    }

    /**
     * Maps the two flags onto one of four list values: block whitelist, block blacklist, boost
     * whitelist or boost blacklist.
     */
    private static ForgeConfigSpec.ConfigValue<List<? extends String>> getList(boolean block, boolean whitelist) {
        if (block) return whitelist ? ControlSpawnConfig.INSTANCE.blockWhitelist : ControlSpawnConfig.INSTANCE.blockBlacklist;
        else return whitelist ? ControlSpawnConfig.INSTANCE.boostWhitelist : ControlSpawnConfig.INSTANCE.boostBlacklist;
    }

    /**
     * Calls save on each of the 13 values listed here, both groups' flags, thresholds, directions
     * and lists, plus the boost multiplier.
     */
    private static void saveAll() {
        var c = ControlSpawnConfig.INSTANCE;
        c.blockEnabled.save(); c.blockMinY.save(); c.blockMaxY.save();
        c.blockDirection.save(); c.blockWhitelist.save(); c.blockBlacklist.save();
        c.boostEnabled.save(); c.boostMinY.save(); c.boostMaxY.save();
        c.boostDirection.save(); c.boostMultiplier.save();
        c.boostWhitelist.save(); c.boostBlacklist.save();
    }
}
