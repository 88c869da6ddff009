/*
 * Adapts a marker group from the underlying map library to the common group interface, in which
 * markers are identified by id. Methods that take a common Marker pass its getId() to the matching
 * by-id library call, and option updates are converted with Converter first. When the wrapped
 * group is null, the forwarding calls do nothing or return null or false. Z-index and visibility
 * throw MapNotExistApiException on every call, while isClickable and getElement return fixed
 * values.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMarkerGroupDelegate;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.model.MarkerGroup;

import java.util.List;

public class MarkerGroupDelegate implements IMarkerGroupDelegate {

    /**
     * Library group being adapted; it may be null.
     */
    private MarkerGroup markerGroup;

    public MarkerGroupDelegate(MarkerGroup markerGroup) {
        this.markerGroup = markerGroup;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Returns null rather than an empty string when no group is wrapped.
        return markerGroup == null ? null : markerGroup.getId();
    }

    @Override
    public void addMarkerById(String markerId) throws MapNotExistApiException {
        if (markerGroup != null) {
            markerGroup.addMarkerById(markerId);
        }
    }

    @Override
    public void addMarker(Marker marker) {
        if (markerGroup != null) {
            // Only the marker's id reaches the group, so addMarker and addMarkerById end in the
            // same library call.
            markerGroup.addMarkerById(marker.getId());
        }
    }

    @Override
    public void addMarkerList(List<Marker> markers) {
        if (markerGroup != null) {
            // Markers are added one at a time in list order; when no group is wrapped, the list is
            // not read at all.
            for (Marker marker : markers) {
                markerGroup.addMarkerById(marker.getId());
            }
        }
    }

    @Override
    public boolean removeMarker(Marker marker) {
        // The library's boolean is returned, and false is also returned when no group is wrapped,
        // so false alone does not tell the two cases apart.
        return markerGroup == null ? false : markerGroup.removeMarkerById(marker.getId());
    }

    @Override
    public boolean removeMarkerById(String markerId) {
        return markerGroup == null ? false : markerGroup.removeMarkerById(markerId);
    }

    @Override
    public List<String> getMarkerIdList() {
        // Null when no group is wrapped; otherwise the list the library returns is passed back
        // directly.
        return markerGroup == null ? null : markerGroup.getMarkerIdList();
    }

    @Override
    public boolean containMarker(Marker marker) {
        return markerGroup == null ? false : markerGroup.containMarkerById(marker.getId());
    }

    @Override
    public boolean containMarkerById(String markerId) {
        return markerGroup == null ? false : markerGroup.containMarkerById(markerId);
    }

    @Override
    public boolean updateMarkerOptions(Marker marker, MarkerOptions markerOptions) {
        // The options are converted to the library type before the update; false when no group is
        // wrapped.
        return markerGroup == null ? false : markerGroup.updateMarkerOptionsById(marker.getId(),
                Converter.convertToDidiMarkerOption(markerOptions));
    }

    @Override
    public boolean updateMarkerOptionsById(String markerId, MarkerOptions markerOptions) {
        return markerGroup == null ? false : markerGroup.updateMarkerOptionsById(markerId,
                Converter.convertToDidiMarkerOption(markerOptions));
    }

    @Override
    public void setMarkerGroupOnTapMapInfowindowHidden(boolean isHidden) {
        if (markerGroup != null) {
            // Applies to the whole group, while setMarkerOnTapMapBubblesHidden sets the bubble
            // flag for one marker by its id.
            markerGroup.setOnTapMapInfoWindowHidden(isHidden);
        }
    }

    @Override
    public void setMarkerGroupOnTapMapBubblesHidden(boolean isHidden) {
        if (markerGroup != null) {
            markerGroup.setOnTapMapBubblesHidden(isHidden);
        }
    }

    @Override
    public boolean setMarkerOnTapMapBubblesHidden(Marker marker, boolean isHidden) {
        return markerGroup == null ? false : markerGroup.setOnTapMapBubblesHiddenById(marker.getId(), isHidden);
    }

    @Override
    public boolean setOnTapMapBubblesHiddenById(String markerId, boolean isHidden) {
        return markerGroup == null ? false : markerGroup.setOnTapMapBubblesHiddenById(markerId, isHidden);
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (markerGroup != null) {
            markerGroup.remove();
        }
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // The group z-index can be neither set nor read here; both calls throw.
        throw new MapNotExistApiException();
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        throw new MapNotExistApiException();
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        // Visibility likewise throws for both the setter and the getter.
        throw new MapNotExistApiException();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        throw new MapNotExistApiException();
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        // Groups always report themselves as not clickable.
        return false;
    }

    @Override
    public Object getElement() {
        // No raw library object is exposed, even though getId reads the wrapped group.
        return null;
    }
}
