/*
 * Maps a mob to its entity type's registry key and matches that key against the config lists. It
 * also tests a Y value against a zone for a given direction.
 */
package com.example.controlspawn.util;

import com.example.controlspawn.config.ControlSpawnConfig;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnFilter {

    public static boolean isBlockWhitelisted(Mob mob) {
        return contains(mob, ControlSpawnConfig.INSTANCE.blockWhitelist.get());
    }

    public static boolean isBlockBlacklisted(Mob mob) {
        return contains(mob, ControlSpawnConfig.INSTANCE.blockBlacklist.get());
    }

    public static boolean isBoostWhitelisted(Mob mob) {
        var list = ControlSpawnConfig.INSTANCE.boostWhitelist.get();
        if (list.isEmpty()) return true; // пустой вайтлист = для всех
        return contains(mob, list);
    }

    public static boolean isBoostBlacklisted(Mob mob) {
        return contains(mob, ControlSpawnConfig.INSTANCE.boostBlacklist.get());
    }

    /**
     * A mob whose type from m_6095_ has no registry key matches no list. It counts as neither
     * whitelisted nor blacklisted, except through the empty boost whitelist rule.
     */
    private static boolean contains(Mob mob, List<? extends String> list) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (id == null) return false;
        return list.contains(id.toString());
    }

    public static boolean inZone(int y, int min, int max, ControlSpawnConfig.Direction dir) {
        return switch (dir) {
            case UP    -> y >= min;
            case DOWN  -> y <= min;
            // Taking the min and max lets RANGE work when minY exceeds maxY: with minY 200 and
            // maxY 100, Y 150 is still accepted.
            case RANGE -> y >= Math.min(min, max) && y <= Math.max(min, max);
        };
    }
}
