/*
 * Pluggable sink for tracking events, each given an event id and a map of attributes.
 */
package com.didi.phone.protection.delegate;

import java.util.Map;

public interface ProtectionEventTracker {

    void track(String eventId, Map<String, Object> map);
}
