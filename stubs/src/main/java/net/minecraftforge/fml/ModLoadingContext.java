// Stand-in for Forge's ModLoadingContext: binds a mod's config to its file under the game directory.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public Path gameDir;
    public String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(activeModId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
