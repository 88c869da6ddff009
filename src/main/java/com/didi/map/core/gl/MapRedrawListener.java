/*
 * Declares one no-argument notification method, onRedraw, that returns nothing.
 */
package com.didi.map.core.gl;

public interface MapRedrawListener {
    void onRedraw();
}
