/*
 * Holds a list of bubble ids by reference; getIds returns that same list, not a copy.
 */
package com.didi.map.outer.model;

import java.util.List;

/**
 * Bubbles added together: their ids.
 */
public class BubbleGroup {
    private final List<Integer> ids;

    public BubbleGroup(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
