/*
 * Static helpers over the location SDK. They read the device location-switch level, fetch the last
 * known fix from the ILocation service held by ServiceManager, and measure distances either from
 * that fix or between two given points. Every call passes longitude before latitude.
 */
package com.didi.app.nova.foundation.location;

import android.content.Context;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.hotpatch.Hack;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class DiDiLocationUtils {

    public DiDiLocationUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static int getLocationSwitchState(final Context context) {
        return Utils.getLocationSwitchLevel(context);
    }

    /**
     * Destination must be non-null. Its coordinates go to the overload below.
     */
    public static double distanceForLastToDestination(final DIDILocation destination) {
        return DiDiLocationUtils.distanceForLastToDestination(
                destination.getLongitude(), destination.getLatitude());
    }

    /**
     * Returns -1 when no last fix is available, so callers must treat a negative result as
     * "unknown" rather than as a distance.
     */
    public static double distanceForLastToDestination(
            final double destinationLong, final double destinationLat) {
        final DIDILocation location = DiDiLocationUtils.getLastKnownLocation();

        if (location != null) {
            return location.distanceTo(destinationLong, destinationLat);
        }

        return -1;
    }

    public static DIDILocation getLastKnownLocation() {
        // The returned service is used without a null check, so an ILocation service must be
        // registered with ServiceManager before this runs.
        ILocation locationService = ServiceManager.getService(ILocation.class);

        return locationService.getLastKnownLocation();
    }

    public static double distanceBetweenDestination(final DIDILocation start, final DIDILocation end) {
        return DiDiLocationUtils.distanceBetweenDestination(start.getLongitude(), start.getLatitude(),
                end.getLongitude(), end.getLatitude());
    }

    /**
     * A pure calculation on the given points; it never consults the last fix, so there is no -1
     * sentinel on this path.
     */
    public static double distanceBetweenDestination(
            final double startLong, final double startLat, final double endLong, final double endLat) {
        return DIDILocation.distanceBetween(startLong, startLat, endLong, endLat);
    }
}
