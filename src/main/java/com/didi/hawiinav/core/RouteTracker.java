/*
 * Registers RouteCallbacks by index, receives routes, and can be stopped or queried.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.Route;

public interface RouteTracker {
	
	void register(int index, RouteCallback callback);
	
	void onRoute(Route route);
	
	void stop();
	
	boolean isRunning();
	
}
