/*
 * Accepts gesture listeners to add or remove, a TextLableOnRoute list, and refresh requests.
 */
package com.didi.map.core.base.impl;

import com.didi.map.base.TextLableOnRoute;

import java.util.List;

public interface RouteLabelListener {
    void addListener(GestureListener listener);

    void removeListener(GestureListener listener);

    void refresh();

    void setRouteLabels(List<TextLableOnRoute> list);
}
