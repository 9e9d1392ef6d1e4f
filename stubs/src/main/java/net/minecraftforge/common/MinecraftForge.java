// Stand-in for Forge's MinecraftForge: the game's event bus, made anew at each server start.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();
}
