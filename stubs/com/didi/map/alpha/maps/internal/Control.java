package com.didi.map.alpha.maps.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the map SDK's control of one kind of map element: it keeps the elements added, by
 * id, until they are cleared.
 */
public class Control<T> {
    final Map<String, T> elements = new LinkedHashMap<>();
    private final String prefix;
    private int nextId;

    Control(String prefix) {
        this.prefix = prefix;
    }

    String nextId() {
        return prefix + nextId++;
    }

    T add(String id, T element) {
        elements.put(id, element);
        return element;
    }

    public void clear() {
        elements.clear();
    }

    public void exit() {
        clear();
    }
}
