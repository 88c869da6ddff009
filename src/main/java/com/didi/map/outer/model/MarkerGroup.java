/*
 * Keeps an ordered, duplicate-free list of marker ids that point into the map's shared marker
 * table, plus settings for hiding things when the map is tapped. Option updates and the
 * info-window setting are passed to the markers found in that table, and an id with no marker
 * there is skipped. Bubble hiding is only recorded here, as a group-wide flag or a per-id set, and
 * isBubblesHiddenOnTap reads the two together. Removing an id also drops its per-id bubble entry.
 */
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group of the map's markers, kept by marker id; options and tap behaviour can be set for its
 * members by id.
 */
public class MarkerGroup {
    private final String id;
    /**
     * Passed in, not copied, and only read here, so markers removed from the map stop being found.
     */
    private final Map<String, MapMarker> mapMarkers;
    private final List<String> markerIds = new ArrayList<>();
    /**
     * Holds only ids that were in the group when they were added.
     */
    private final Set<String> bubblesHiddenIds = new HashSet<>();
    private boolean infoWindowHiddenOnTap;
    private boolean bubblesHiddenOnTap;

    /** {@code mapMarkers} is the map's marker table, by id. */
    public MarkerGroup(String id, Map<String, MapMarker> mapMarkers) {
        this.id = id;
        this.mapMarkers = mapMarkers;
    }

    public String getId() {
        return id;
    }

    public void addMarkerById(String markerId) {
        // Null ids are ignored. contains is a linear scan, so adding n ids costs O(n²) in total.
        if (markerId != null && !markerIds.contains(markerId)) {
            markerIds.add(markerId);
        }
    }

    public boolean removeMarkerById(String markerId) {
        bubblesHiddenIds.remove(markerId);
        return markerIds.remove(markerId);
    }

    public List<String> getMarkerIdList() {
        return new ArrayList<>(markerIds);
    }

    public boolean containMarkerById(String markerId) {
        return markerIds.contains(markerId);
    }

    public boolean updateMarkerOptionsById(String markerId, MapMarkerOptions options) {
        // An id outside the group gives null even when the table holds it, so a caller can't
        // update markers of other groups.
        MapMarker marker = containMarkerById(markerId) ? mapMarkers.get(markerId) : null;
        if (marker == null || options == null) {
            return false;
        }
        marker.setMarkerOptions(options);
        return true;
    }

    public void setOnTapMapInfoWindowHidden(boolean hidden) {
        infoWindowHiddenOnTap = hidden;
        // Only members at call time get the setting, and markers added later are not changed by
        // it.
        for (String markerId : markerIds) {
            MapMarker marker = mapMarkers.get(markerId);
            if (marker != null) {
                marker.setInfoWindowOnTapMapHidden(hidden);
            }
        }
    }

    public void setOnTapMapBubblesHidden(boolean hidden) {
        // Per-id entries are left alone, so turning the flag off keeps those ids hidden.
        bubblesHiddenOnTap = hidden;
    }

    public boolean setOnTapMapBubblesHiddenById(String markerId, boolean hidden) {
        if (!containMarkerById(markerId)) {
            return false;
        }
        if (hidden) {
            bubblesHiddenIds.add(markerId);
        } else {
            bubblesHiddenIds.remove(markerId);
        }
        return true;
    }

    public boolean isBubblesHiddenOnTap(String markerId) {
        // Example: with the flag false, an id in the set gives true; with the flag true, any id
        // gives true, even one outside the group.
        return bubblesHiddenOnTap || bubblesHiddenIds.contains(markerId);
    }

    public boolean isInfoWindowHiddenOnTap() {
        return infoWindowHiddenOnTap;
    }

    public void remove() {
        // The flags and the shared table are left as they are.
        markerIds.clear();
        bubblesHiddenIds.clear();
    }
}
