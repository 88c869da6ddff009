/*
 * Callback that receives the Map object once the map is ready.
 */
package com.didi.soda.onesdk.layer.serviceinterface.b;

import com.didi.common.map.Map;

public interface MapListener {

    void onMapReady(Map map);
}
