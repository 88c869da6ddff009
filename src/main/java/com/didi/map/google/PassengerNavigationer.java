/*
 * Keeps the context given at construction and a Google map that setGoogleMap can set or replace at
 * any time.
 */
package com.didi.map.google;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

/** The passenger's route display on a Google map. */
public class PassengerNavigationer {
    private final Context context;
    /**
     * Null until setGoogleMap is called.
     */
    private GoogleMap googleMap;

    public PassengerNavigationer(Context context) {
        this.context = context;
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }
}
