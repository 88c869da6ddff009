/*
 * Thin wrapper over a greenrobot EventBus. Objects passed to register receive events that dispatch
 * posts on the wrapped bus, and unregister stops that.
 */
package com.didi.app.nova.foundation.event;

import com.didi.hotpatch.Hack;

import org.greenrobot.eventbus.EventBus;

public class EventTarget {

    /**
     * Either the process default bus or a caller-supplied one. Two targets share subscribers
     * exactly when they wrap the same bus.
     */
    private final EventBus eventBus;

    public EventTarget() {
        this.eventBus = EventBus.getDefault();

        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public EventTarget(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public final void register(final Object listener) {
        eventBus.register(listener);
    }

    public final void unregister(final Object listener) {
        eventBus.unregister(listener);
    }

    public final void dispatch(final Object event) {
        eventBus.post(event);
    }

    /**
     * Lets callers check membership before register or unregister.
     */
    public boolean isRegister(final Object obj) {
        return eventBus.isRegistered(obj);
    }

}
