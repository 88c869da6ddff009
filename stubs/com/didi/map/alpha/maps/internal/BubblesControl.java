/*
 * Ids count up from 0 within each instance and are not reused, even after clearBubbles, so
 * removals leave gaps. The overlay passed to the constructor is ignored.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.BubbleGroup;
import com.didi.map.outer.model.BubbleOverlayOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the map SDK's bubble control: it keeps the bubbles added, by number.
 */
public class BubblesControl {
    private final Map<Integer, BubbleOverlayOptions> bubbles = new LinkedHashMap<>();
    private int nextId;

    public BubblesControl(BubbleOverlay overlay) {
    }

    public int addBubble(BubbleOverlayOptions options) {
        bubbles.put(nextId, options);
        return nextId++;
    }

    public List<Integer> addBubbles(List<BubbleOverlayOptions> list) {
        List<Integer> ids = new ArrayList<>();
        for (BubbleOverlayOptions options : list) {
            ids.add(addBubble(options));
        }
        return ids;
    }

    public BubbleGroup addBubbleGroup(List<BubbleOverlayOptions> list) {
        return new BubbleGroup(addBubbles(list));
    }

    public boolean removeBubble(int id) {
        return bubbles.remove(id) != null;
    }

    public void clearBubbles() {
        bubbles.clear();
    }

    public void destroy() {
        bubbles.clear();
    }
}
