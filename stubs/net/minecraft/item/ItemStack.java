// Stands in for Minecraft 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraft.item;

// One item of a kind, named like "stick"
public class ItemStack {
    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "1 " + item;
    }
}
