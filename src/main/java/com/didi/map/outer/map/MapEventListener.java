package com.didi.map.outer.map;

/**
 * Listener the navigation controllers hand to the map for its events.
 */
public interface MapEventListener {
}
