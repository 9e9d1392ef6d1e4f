// Stand-in for Forge's ForgeRegistries: here only the entity types, the game's own registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = BuiltInRegistries.f_256780_;
}
