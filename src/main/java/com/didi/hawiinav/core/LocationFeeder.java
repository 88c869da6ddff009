/*
 * Feeds positions through a MapMatcher against the route given to start and passes each match
 * result to the sink. Locations are processed only between start and stop. A match code of 201
 * triggers logEvent on the sink, and 401 triggers the reset listener.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.model.MapState;

public final class LocationFeeder {

    public interface FeedbackListener {
        void onReset();
    }

    private final MapMatcher matcher = new MapMatcher();

    private volatile boolean active = false;
    private Route route;
    private NavViewListener sink;
    private FeedbackListener resetListener;

    /**
     * Nothing is matched while no sink is set; route is non-null here because active is set only
     * by start with a non-null route.
     */
    private void matchAndDispatch(MapState location) {
        if (sink != null) {
            AttachResult result = new AttachResult();

            int matchCode = matcher.matchLocation(location, result);

            sink.updateAttach(route.getRouteName(), result, null, false);

            if (matchCode == 201) {
                sink.logEvent(route.getRouteName());
            } else if (matchCode == 401 && resetListener != null) {
                resetListener.onReset();
            }
        }
    }

    public void stop() {
        active = false;
    }

    public void setSink(NavViewListener listener) {
        sink = listener;
    }

    public void start(Route value) {
        if (value != null) {
            route = value;
            active = true;

            matcher.setRoute(value.shape);
        }
    }

    public void onLocation(MapState location) {
        if (active) {
            this.matchAndDispatch(location);
        }
    }

}
