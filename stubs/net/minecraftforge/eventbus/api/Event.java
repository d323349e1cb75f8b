// Stands in for Forge 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /**
     * Any event can be canceled here; Forge throws for one not marked cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
