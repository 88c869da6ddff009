package com.didi.map;

/**
 * Stands in for the map SDK's remote switches. The switch service (Apollo) is not in the build, so
 * each switch stays at its default, off: no network success or failure events are reported.
 */
public final class MapApolloHawaii {
    private MapApolloHawaii() {
    }

    public static boolean isOmegaNetSuccess() {
        return false;
    }

    public static boolean isOmegaNetFailed() {
        return false;
    }

    public static boolean isCheckFlyLine() {
        return false;
    }

    /** The distance (meters) above which a route segment is reported; read only while the check is on. */
    public static int getFlyLineDistance() {
        return 0;
    }

    public static boolean isMapLogOpen() {
        return false;
    }

    public static String getMapLogState() {
        return "0";
    }

    public static boolean isNavFeatureOpen() {
        return false;
    }

    public static String getNavFeature() {
        return "";
    }

    public static boolean isMapResPack() {
        return false;
    }

    public static String getShowCurvyRouteName() {
        return "0";
    }
}
