// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.tileentity;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class SignTileEntity extends TileEntity {
    // The sign's four text lines, empty until written
    public final ITextComponent[] field_145915_a = {
            new StringTextComponent(""), new StringTextComponent(""),
            new StringTextComponent(""), new StringTextComponent("")
    };
}
