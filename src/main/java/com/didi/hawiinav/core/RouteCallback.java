/*
 * Route consumer: supplies a MapState position, receives routes with a status, and holds an index.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.model.MapState;

public interface RouteCallback {

	MapState getPosition();
	
	void update(Route route, int status);
	
	void setIndex(int index);
	
	int getIndex();
	
	void reset();
	
}
