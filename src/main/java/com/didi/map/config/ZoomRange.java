/*
 * Immutable zoom band that pairs a style source and a data source with its minimum and maximum
 * zoom.
 */
package com.didi.map.config;

public final class ZoomRange {

    private final StyleSource styleSource;
    private final int maxZoom;
    private final int minZoom;
    private final DataSource dataSource;

    /**
     * Requires both sources to be non-null, minZoom at least 1, maxZoom at least 3, and minZoom
     * below maxZoom. For example, (1, 3) is accepted, (1, 2) fails on maxZoom and (3, 3) fails on
     * the ordering.
     */
    public ZoomRange(int minZoom, int maxZoom, StyleSource styleSource, DataSource dataSource) {
        if (dataSource == null || styleSource == null || maxZoom <= 2 || minZoom < 1 || minZoom >= maxZoom)
            throw new IllegalArgumentException();

        this.styleSource = styleSource;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        this.dataSource = dataSource;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public StyleSource getStyleSource() {
        return styleSource;
    }
}
