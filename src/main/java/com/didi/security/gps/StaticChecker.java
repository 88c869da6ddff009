/*
 * Static device checks. nativeTestProvider compares each provider with its last known location,
 * isF flags a location whose text contains "mock", and log gathers three native results as "t"/"f"
 * strings.
 */
package com.didi.security.gps;

import android.location.Location;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

public class StaticChecker {

    // Returns true when a provider's last known location does not report that same provider.
    public static boolean nativeTestProvider(LocationManager locationManager) {
        // Skips "passive" and any provider with no last known location. The provider parsed by
        // ReliableLocation must equal both getProvider() and the listed name, so a "network" entry
        // whose text begins "Location[gps" returns true at once.
        for (String provider: locationManager.getAllProviders()) {
            if (provider.equals("passive")) {
                continue;
            }
            Location locationRaw = locationManager.getLastKnownLocation(provider);
            if (locationRaw == null) {
                continue;
            }
            ReliableLocation lastLocation = new ReliableLocation(locationRaw);
            if (!lastLocation.provider.equals(locationRaw.getProvider())
            || !lastLocation.provider.equals(provider)) {
                return true;
            }
        }
        return false;
    }

    public native static boolean nativeTLCHE();

    public native static boolean nativeTLGHE();

    public native static boolean nativeTITFE();

    public native static boolean nativeCAST();

    public static boolean isF(Location loc) {
        // A case-sensitive substring test on the whole toString() text.
        return loc.toString().contains("mock");
    }

    public static Map<String, Object> log() {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("nativeTLCHE", nativeTLCHE() ? "t" : "f");
        m.put("nativeTLGHE", nativeTLGHE() ? "t" : "f");
        m.put("nativeTITFE", nativeTITFE() ? "t" : "f");
        return m;
    }
}
