/*
 * One shared instance keeps the registered observers and the local traffic event models, and every
 * method locks on it. showTrafficLocalIcon pushes the current models to a single observer, and
 * clearLocalTrafficIcon pushes null to it.
 */
package com.didi.map.common;

import com.didi.map.base.TrafficEventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps registered for traffic events and the local traffic event icons shown on them.
 */
public final class TrafficEventManager {
    private static final TrafficEventManager INSTANCE = new TrafficEventManager();
    private final List<TrafficEventObserver> observers = new ArrayList<>();
    /**
     * Starts as an empty array, so showTrafficLocalIcon hands observers an empty array rather than
     * null; only clearLocalTrafficIcon passes null.
     */
    private TrafficEventModel[] localEvents = new TrafficEventModel[0];

    private TrafficEventManager() {
    }

    public static TrafficEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(TrafficEventObserver observer) {
        // Adding the same observer twice keeps a single entry, matched by equals.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void delObserver(TrafficEventObserver observer) {
        observers.remove(observer);
    }

    public synchronized void showTrafficLocalIcon(TrafficEventObserver observer) {
        observer.updateLocalTrafficIcon(localEvents);
    }

    public synchronized void clearLocalTrafficIcon(TrafficEventObserver observer) {
        observer.updateLocalTrafficIcon(null);
    }
}
