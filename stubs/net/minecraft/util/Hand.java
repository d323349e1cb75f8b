// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.util;

public enum Hand {
    MAIN_HAND,
    OFF_HAND
}
