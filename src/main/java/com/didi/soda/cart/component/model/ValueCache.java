/*
 * Keeps int values under string keys in the one instance obtained from EventBus2.get. A missing
 * key reads as 0, so contains is the way to tell a stored 0 from an absent key.
 */
package com.didi.soda.cart.component.model;

import com.didi.soda.customer.repo.EventBus2;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键缓存整型值
 */
public class ValueCache {

    private Map<String, Integer> values = new HashMap<>();

    /**
     * Instances come only from EventBus2.get.
     */
    private ValueCache() {

    }

    public static ValueCache getInstance() {
        return EventBus2.get(ValueCache.class);
    }

    /**
     * Replaces any earlier value for the key, and recreates the map first if it is null.
     */
    public void put(String key, int value) {
        if (values != null) {
            values.put(key, value);
        } else {
            values = new HashMap<>();
            values.put(key, value);
        }
    }

    public void remove(String key) {
        if (values != null) {
            values.remove(key);
        }
    }

    public int getValue(String key) {
        int value = 0;
        if (values != null) {
            Object temp = values.get(key);
            if (temp != null) {
                // Unboxing the stored Integer; the null check before it keeps an absent key from
                // throwing a NullPointerException and leaves the result at 0.
                value = (int) temp;
            }
        }
        return value;
    }

    /**
     * Reports false when the map is null, matching getValue, which returns 0 in that case.
     */
    public boolean contains(String key) {
        if (values != null) {
            return values.containsKey(key);
        } else {
            return false;
        }
    }
}
