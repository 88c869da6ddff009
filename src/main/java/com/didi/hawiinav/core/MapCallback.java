/*
 * Hands a MapState result to its implementer.
 */
package com.didi.hawiinav.core;

import com.didi.map.model.MapState;

public interface MapCallback {
	
	void onResult(MapState state);

}
