/*
 * A process-wide singleton that passes each string it is given to every registered listener, on
 * the caller's thread.
 */
package com.didi.map.core.base;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the strings the engine sends up to whoever listens.
 */
public final class JniStringDispatcher {
    public interface Listener {
        void onString(String str);
    }

    private static final JniStringDispatcher INSTANCE = new JniStringDispatcher();
    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners during dispatch
     * without an exception.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public static JniStringDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener l) {
        // addIfAbsent keeps a listener from being registered twice, so each string reaches it only
        // once.
        listeners.addIfAbsent(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void dispatch(String str) {
        for (Listener l : listeners) {
            l.onString(str);
        }
    }
}
