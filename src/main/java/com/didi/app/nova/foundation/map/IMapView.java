package com.didi.app.nova.foundation.map;

import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

/**
 * The app's view of a map: markers are added and removed by tag.
 */
public interface IMapView {
    Marker addMarker(String tag, MarkerOptions options);

    void removeElement(String tag);
}
