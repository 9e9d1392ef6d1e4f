// Stand-in for Minecraft's Mob: a mob of some type at some height.
package net.minecraft.world.entity;

public class Mob {
    private final EntityType<?> type;
    private final double y;

    public Mob(EntityType<?> type, double y) {
        this.type = type;
        this.y = y;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public double m_20186_() {
        return y;
    }
}
