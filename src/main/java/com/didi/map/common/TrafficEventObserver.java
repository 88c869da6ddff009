package com.didi.map.common;

import com.didi.map.base.TrafficEventModel;

/**
 * A map shown the local traffic event icons.
 */
public interface TrafficEventObserver {
    void updateLocalTrafficIcon(TrafficEventModel[] events);
}
