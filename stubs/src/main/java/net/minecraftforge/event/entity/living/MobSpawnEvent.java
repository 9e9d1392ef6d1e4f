// Stand-in for Forge's MobSpawnEvent: here only PositionCheck, asked before a mob spawns at a place.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent {
    public static class PositionCheck extends Event {
        private final Mob entity;
        private final MobSpawnType spawnType;

        public PositionCheck(Mob entity, MobSpawnType spawnType) {
            this.entity = entity;
            this.spawnType = spawnType;
        }

        public Mob getEntity() {
            return entity;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }
    }
}
