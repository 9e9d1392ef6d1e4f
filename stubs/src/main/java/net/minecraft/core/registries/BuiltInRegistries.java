// Stand-in for Minecraft's BuiltInRegistries: here only the entity types, a list of the game's mobs.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();

    static {
        for (String name : List.of("bat", "blaze", "cow", "creeper", "drowned", "enderman", "ghast", "husk",
                "phantom", "pig", "pillager", "sheep", "skeleton", "slime", "spider", "squid", "witch",
                "zombie", "zombie_villager", "zombified_piglin"))
            f_256780_.register(new ResourceLocation("minecraft", name), new EntityType<>());
    }
}
