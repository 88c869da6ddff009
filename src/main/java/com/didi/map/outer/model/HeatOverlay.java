/*
 * Keeps its own copy of the heat points, refilled at construction and on each updateData, and
 * emptied and flagged on remove.
 */
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A heat overlay on the map: its data points, until it is removed.
 */
public class HeatOverlay {
    private final String id;
    private final List<HeatDataNode> data = new ArrayList<>();
    private boolean removed;

    public HeatOverlay(String id, List<HeatDataNode> data) {
        this.id = id;
        updateData(data);
    }

    public String getId() {
        return id;
    }

    /**
     * Null just empties the data; calling this after remove refills the data but leaves the
     * removed flag set.
     */
    public void updateData(List<HeatDataNode> nodes) {
        data.clear();
        if (nodes != null) {
            data.addAll(nodes);
        }
    }

    public List<HeatDataNode> getData() {
        return data;
    }

    public void remove() {
        removed = true;
        data.clear();
    }

    public boolean isRemoved() {
        return removed;
    }
}
