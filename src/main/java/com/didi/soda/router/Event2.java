package com.didi.soda.router;

/**
 * The Event the router hands to guards, navigators and callbacks.
 */
public class Event2 extends Event {

    public Event2(RouteRequest request) {
        super(request);
    }
}
