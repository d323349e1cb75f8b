// Stands in for Forge 1.15, which no registry serves: only what the mod and the host run use.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Object> targets = new ArrayList<>();
    private final List<Method> listeners = new ArrayList<>();

    // Registers every public @SubscribeEvent method of target; its one parameter is the event type
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                targets.add(target);
                listeners.add(method);
            }
        }
    }

    // Calls every listener of the event's type and says whether the event ended canceled
    public boolean post(Event event) {
        // Calls listeners after a cancel too, unlike Forge, which skips those without
        // receiveCanceled.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).getParameterTypes()[0].isInstance(event)) {
                try {
                    listeners.get(i).invoke(targets.get(i), event);
                } catch (ReflectiveOperationException roe) {
                    throw new RuntimeException(roe);
                }
            }
        }
        return event.isCanceled();
    }
}
