// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.util.text;

public interface ITextComponent {
    // The text as shown
    String func_150254_d();
}
