package com.didi.map.outer.model;

/**
 * A marker on the navigation map; the navigation controllers add and remove it by this type.
 */
public class Marker {
}
