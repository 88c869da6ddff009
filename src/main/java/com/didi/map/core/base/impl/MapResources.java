package com.didi.map.core.base.impl;

/**
 * Named data a map keeps for its layers.
 */
public interface MapResources {
    boolean putData(String type, byte[] data);

    boolean updateData(String type, byte[] data);
}
