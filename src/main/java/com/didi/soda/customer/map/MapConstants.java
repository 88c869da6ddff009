/*
 * Holds a shared map icon size; the private constructor blocks instantiation.
 */
package com.didi.soda.customer.map;

public class MapConstants {

    public final static int ICON_SIZE = 68;

    private MapConstants() {
    }
}
