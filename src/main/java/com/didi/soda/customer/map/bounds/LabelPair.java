/*
 * Holds two public, mutable strings under the Tagged marker type; the constructor stores them as
 * given.
 */
package com.didi.soda.customer.map.bounds;

public class LabelPair implements Tagged {
    public String first;
    public String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
