/*
 * Entry point of the mod: the constructor registers ControlSpawnConfig.SPEC as a COMMON config and
 * subscribes this instance to the Forge event bus, so onRegisterCommands later hands the command
 * dispatcher to ControlSpawnCommand.register.
 */
package com.example.controlspawn;

import com.example.controlspawn.command.ControlSpawnCommand;
import com.example.controlspawn.config.ControlSpawnConfig;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ControlSpawnMod.MODID)
public class ControlSpawnMod {
    public static final String MODID = "controlspawn";
    private static final Logger LOGGER = LogUtils.getLogger();

    public ControlSpawnMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ControlSpawnConfig.SPEC);
        // Without this registration the @SubscribeEvent method below is never called and
        // /controlspawn is never added to the dispatcher.
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.info("ControlSpawn mod loaded");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ControlSpawnCommand.register(event.getDispatcher());
    }
}
