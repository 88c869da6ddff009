package com.didi.common.map.internal;

/**
 * An element the map shows (marker, line, circle, polygon).
 */
public interface IMapElement {
    String getId();
}
