package com.didi.soda.router;

public interface RouteCallback {

    /**
     * Receives the Event produced for a route attempt.
     */
    void onResult(Event2 event);

}
