/*
 * Holds provider, latitude, longitude and accuracy from a Location. It prefers values parsed from
 * the toString() text and uses the getters only when parsing throws NumberFormatException.
 */
package com.didi.security.gps;

import android.location.Location;

public class ReliableLocation {

    public double lat = 0, lng = 0;
    public float acc = 0;
    public String provider = "NULL";

    public ReliableLocation(Location locationRaw) {
        try {
            parseLocationString(locationRaw.toString());
        } catch (NumberFormatException e) {
            provider = locationRaw.getProvider();
            lat = locationRaw.getLatitude();
            lng = locationRaw.getLongitude();
            acc = locationRaw.getAccuracy();
        }
    }

    /**
     * Walks the text by index. For "Location[gps 39.900000,116.400000 acc=10 et=..." it takes
     * "gps" up to the first space, 39.9 up to the comma, 116.4 up to the next space, and 10
     * between "=" and the following space.
     */
    private void parseLocationString(String locationString) {
        locationString = locationString.substring(locationString.indexOf("[") + 1);
        provider = locationString.substring(0, locationString.indexOf(" "));
        locationString = locationString.substring(locationString.indexOf(" ") + 1);
        lat = Double.parseDouble(locationString.substring(0, locationString.indexOf(",")));
        locationString = locationString.substring(locationString.indexOf(",") + 1);
        lng = Double.parseDouble(locationString.substring(0, locationString.indexOf(" ")));
        locationString = locationString.substring(locationString.indexOf("=") + 1);
        acc = Float.parseFloat(locationString.substring(0, locationString.indexOf(" ")));
    }

    @Override public String toString() {
        return String.format("%s[%f, %f acc=%f]", provider, lat, lng, acc);
    }
}
