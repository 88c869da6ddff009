/*
 * A marker type for map load listeners; it declares no methods.
 */
package com.didi.map.core.base;

public interface MapLoadListener {
}
