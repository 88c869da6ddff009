/*
 * Passes map bounds to registered listeners in the order they were added. The repo itself only
 * holds the listener list.
 */
package com.didi.soda.customer.repo;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.component.order.map.bounds.MapBounds;

import java.util.ArrayList;
import java.util.List;

public class MapEventRepo extends Repo<Object> {
    private List<MapListener> listeners = new ArrayList<>();

    /**
     * Returns this so that calls can be chained.
     */
    public MapEventRepo dispatchEvent(MapBounds bounds) {
        for (MapListener listener : listeners) {
            listener.onMapEvent(bounds);
        }
        return this;
    }

    public void addListener(MapListener listener) {
        // Null and already registered listeners are ignored, so each listener gets an event at
        // most once per dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MapListener listener) {
        listeners.remove(listener);
    }


    public interface MapListener {

        void onMapEvent(MapBounds mapBounds);
    }
}
