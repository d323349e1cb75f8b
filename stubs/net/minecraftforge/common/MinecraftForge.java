// Stands in for Forge 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
