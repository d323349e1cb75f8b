// Stands in for Forge 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Event;

// A chat line from the game server; canceled, it is hidden from the player
public class ClientChatReceivedEvent extends Event {
    private final ITextComponent message;

    public ClientChatReceivedEvent(ITextComponent message) {
        this.message = message;
    }

    public ITextComponent getMessage() {
        return message;
    }
}
