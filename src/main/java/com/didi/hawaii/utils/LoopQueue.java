package com.didi.hawaii.utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Keeps the last capacity items added; the oldest drops out.
 */
public class LoopQueue<T> {
    private final int capacity;
    private final LinkedList<T> items = new LinkedList<>();

    public LoopQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(T item) {
        items.addLast(item);
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    /** A copy of the items, oldest first. */
    public synchronized ArrayList<T> getNowQueue() {
        return new ArrayList<>(items);
    }
}
