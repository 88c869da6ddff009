/*
 * Builds analytics events through a fluent builder and sends each one to the Omega SDK with its id
 * and parameter map. The builder collects parameters in a map and copies that map into the
 * finished event, so the event does not change if the builder is used again.
 */
package com.didi.soda.customer.tracker;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.tracker.param.TrackerParamKeys;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event, its id and parameters; track() hands it to the analytics SDK.
 */
public final class Tracker2 {

    /**
     * Business id written under G_BIZ_ID by addCommonParams.
     */
    private static final String BIZ_ID = "379";

    private final String eventId;
    private final Map<String, Object> params;

    private Tracker2(String eventId, Map<String, Object> params) {
        this.eventId = eventId;
        this.params = params;
    }

    public void track() {
        // Sends the id and parameters exactly as they were built; calling track again sends the
        // same event again.
        OmegaSDK.trackEvent(eventId, params);
    }

    public static final class EventBuilder {

        private final String eventId;
        private final Map<String, Object> params = new HashMap<>();

        private EventBuilder(String eventId) {
            this.eventId = eventId;
        }

        public static EventBuilder create(String eventId) {
            return new EventBuilder(eventId);
        }

        /**
         * An event raised from a page or component of the given scope.
         */
        public static EventBuilder create(String eventId, ScopeContext scopeContext) {
            return new EventBuilder(eventId);
        }

        public EventBuilder addParam(String key, Object value) {
            // A later value for the same key replaces an earlier one.
            params.put(key, value);
            return this;
        }

        public EventBuilder addAllParams(Map<String, ?> all) {
            // A null map adds nothing.
            if (all != null) {
                params.putAll(all);
            }
            return this;
        }

        /**
         * The fields every event of the app carries.
         */
        public EventBuilder addCommonParams() {
            params.put(TrackerParamKeys.G_BIZ_ID, BIZ_ID);
            return this;
        }

        public Tracker2 build() {
            // Copies the map, so an event that is already built keeps its parameters when the
            // builder gets more.
            return new Tracker2(eventId, new HashMap<>(params));
        }
    }
}
