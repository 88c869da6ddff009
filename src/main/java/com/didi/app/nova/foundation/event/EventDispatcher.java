/*
 * Process-wide EventTarget reached through getInstance(). The holder class builds the single
 * instance on first access, using the class-loading guarantee. Through the inherited no-arg
 * constructor it posts on EventBus's default bus.
 */
package com.didi.app.nova.foundation.event;

import com.didi.hotpatch.Hack;

public class EventDispatcher extends EventTarget {

    private static final class InstanceHolder {
        private static final EventDispatcher instance = new EventDispatcher();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static EventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private, so getInstance() is the only way to get a dispatcher.
     */
    private EventDispatcher() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
