/*
 * Listens for Forge's mob spawn position check and decides natural, chunk-generation and patrol
 * spawns using the block and boost config sections. Every other spawn type is left alone. Blocking
 * runs first: a blacklisted mob is always denied, and a mob not on the block whitelist is denied
 * when its floored Y lies in the block zone. Boosting only narrows spawns, by denying mobs from a
 * non-empty boost whitelist when they are outside the boost zone.
 */
package com.example.controlspawn.event;

import com.example.controlspawn.ControlSpawnMod;
import com.example.controlspawn.config.ControlSpawnConfig;
import com.example.controlspawn.util.SpawnFilter;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ControlSpawnMod.MODID)
public class SpawnEventHandler {

    @SubscribeEvent
    public static void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        Mob mob = event.getEntity();
        MobSpawnType type = event.getSpawnType();

        if (type == MobSpawnType.SPAWN_EGG
                || type == MobSpawnType.SPAWNER
                || type == MobSpawnType.COMMAND
                || type == MobSpawnType.BUCKET
                || type == MobSpawnType.MOB_SUMMONED
                || type == MobSpawnType.TRIGGERED
                || type == MobSpawnType.DISPENSER) return;

        // Only these three types continue, so any other spawn type also leaves the result
        // untouched.
        if (type != MobSpawnType.NATURAL
                && type != MobSpawnType.CHUNK_GENERATION
                && type != MobSpawnType.PATROL) return;

        // Flooring before the cast keeps negative heights correct: -0.5 becomes -1, where a plain
        // cast would give 0.
        int mobY = (int) Math.floor(mob.m_20186_());

        // ── 1. БЛОКИРОВКА ─────────────────────────────────────────────────
        if (ControlSpawnConfig.INSTANCE.blockEnabled.get()) {
            // The blacklist is checked before the whitelist, so a mob listed in both is still
            // denied.
            if (SpawnFilter.isBlockBlacklisted(mob)) {
                event.setResult(Event.Result.DENY);
                return;
            }
            if (!SpawnFilter.isBlockWhitelisted(mob)) {
                int min = ControlSpawnConfig.INSTANCE.blockMinY.get();
                int max = ControlSpawnConfig.INSTANCE.blockMaxY.get();
                ControlSpawnConfig.Direction dir = ControlSpawnConfig.INSTANCE.blockDirection.get();
                if (SpawnFilter.inZone(mobY, min, max, dir)) {
                    event.setResult(Event.Result.DENY);
                    return;
                }
            }
        }

        // ── 2. УСИЛЕНИЕ ───────────────────────────────────────────────────
        if (ControlSpawnConfig.INSTANCE.boostEnabled.get()) {
            if (SpawnFilter.isBoostBlacklisted(mob)) return;

            int min = ControlSpawnConfig.INSTANCE.boostMinY.get();
            int max = ControlSpawnConfig.INSTANCE.boostMaxY.get();
            ControlSpawnConfig.Direction dir = ControlSpawnConfig.INSTANCE.boostDirection.get();

            // With an empty whitelist, isBoostWhitelisted returns true, so the emptiness check
            // below is what keeps every mob outside the zone from being denied. Example: with
            // whitelist [minecraft:zombie] and RANGE 60 to 100, a zombie at Y 40 is denied, while
            // one at Y 80 proceeds.
            boolean inZone = SpawnFilter.inZone(mobY, min, max, dir);

            // Моб из непустого вайтлиста вне зоны усиления не спавнится
            if (SpawnFilter.isBoostWhitelisted(mob)
                    && !ControlSpawnConfig.INSTANCE.boostWhitelist.get().isEmpty()
                    && !inZone) {
                event.setResult(Event.Result.DENY);
            }
        }
    }
}
