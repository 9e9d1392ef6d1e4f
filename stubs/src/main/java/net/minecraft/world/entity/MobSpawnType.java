// Stand-in for Minecraft's MobSpawnType: why a mob spawns.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, PATROL, SPAWNER, SPAWN_EGG, COMMAND, BUCKET, MOB_SUMMONED, TRIGGERED, DISPENSER
}
