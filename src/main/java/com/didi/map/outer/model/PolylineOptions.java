package com.didi.map.outer.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A line's options: its style, line id and the custom options keyed by name (a value and a kind).
 */
public class PolylineOptions {
    private int style;
    private long lineId;
    private final Map<String, Object[]> customOptions = new HashMap<>();

    public int getStyle() {
        return style;
    }

    public long getLineId() {
        return lineId;
    }

    public void putCustomOption(String key, String value, int kind) {
        customOptions.put(key, new Object[]{value, kind});
    }
}
