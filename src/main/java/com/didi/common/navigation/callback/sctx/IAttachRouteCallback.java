package com.didi.common.navigation.callback.sctx;

import com.didi.common.map.model.LatLng;

/** The car's point snapped onto the shared route, with the zoom level it is shown at. */
public interface IAttachRouteCallback {
    void onUpdateAttachPoint(float zoomLevel, LatLng point, boolean locationChanged);
}
