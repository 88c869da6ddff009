/*
 * A callback for a change in map parameters.
 */
package com.didi.map.core.base.impl;

public interface MapParamListener {
    void onParamChanged();
}
