/*
 * Keeps listeners per tag in a map guarded by the instance lock. subscribe creates a tag's list on
 * first use and skips a listener already in it; unsubscribe removes it. publish copies the tag's
 * list under the lock and calls the listeners outside it. A listener may therefore subscribe or
 * unsubscribe during delivery without disturbing the loop. publish(tag) sends a null event.
 */
package com.didi.didipay.pay.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's in-process bus: server answers are published under a tag to the listeners subscribed to it.
 */
public class DidipayEventBus {
    private static final DidipayEventBus PUBLISHER = new DidipayEventBus();
    private final Map<String, List<OnEventListener>> mListeners = new HashMap<>();

    public static DidipayEventBus getPublisher() {
        return PUBLISHER;
    }

    public synchronized void subscribe(String tag, OnEventListener listener) {
        List<OnEventListener> list = mListeners.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(tag, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribe(String tag, OnEventListener listener) {
        List<OnEventListener> list = mListeners.get(tag);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(String tag) {
        publish(tag, null);
    }

    @SuppressWarnings("unchecked")
    public void publish(String tag, Object event) {
        List<OnEventListener> copy;
        synchronized (this) {
            List<OnEventListener> list = mListeners.get(tag);
            if (list == null) {
                // An unknown tag returns silently; a list emptied by unsubscribe stays in the map
                // and simply delivers to no one.
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (OnEventListener listener : copy) {
            listener.onEvent(tag, event);
        }
    }

    public interface OnEventListener<T> {
        void onEvent(String eventName, T event);
    }
}
