/*
 * Groups markers so they can be added, removed, looked up and updated either by Marker object or
 * by string id. It also sets whether taps on the map hide info windows and bubbles, for the whole
 * group or for a single marker. Only addMarkerById declares MapNotExistApiException. Remove,
 * contain, update and the per-marker hide calls return a boolean for the caller to check.
 */
package com.didi.common.map.internal;

import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface IMarkerGroupDelegate extends IMapElementDelegate {
    void addMarkerById(String markerId) throws MapNotExistApiException;

    void addMarker(Marker marker);

    void addMarkerList(List<Marker> markers);

    boolean removeMarker(Marker marker);

    boolean removeMarkerById(String markerId);

    List<String> getMarkerIdList();

    boolean containMarker(Marker marker);

    boolean containMarkerById(String markerId);

    boolean updateMarkerOptions(Marker marker, MarkerOptions options);

    boolean updateMarkerOptionsById(String markerId, MarkerOptions options);

    void setMarkerGroupOnTapMapInfowindowHidden(boolean hidden);

    void setMarkerGroupOnTapMapBubblesHidden(boolean hidden);

    boolean setMarkerOnTapMapBubblesHidden(Marker marker, boolean hidden);

    boolean setOnTapMapBubblesHiddenById(String markerId, boolean hidden);
}
