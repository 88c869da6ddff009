/*
 * A distance helper using the haversine formula on a sphere with the WGS-84 equatorial radius.
 */
package com.didichuxing.bigdata.dp.locsdk;

final class EvilTransform {
    private static final double EARTH_RADIUS_M = 6378137.0;

    private EvilTransform() {
    }

    /** Great-circle metres between two points, each given as longitude then latitude. */
    static double calcdistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat1 - radLat2) / 2);
        double b = Math.sin(Math.toRadians(lon1 - lon2) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        // Clamping sqrt(h) to 1 keeps asin defined when rounding pushes h slightly above 1 near
        // antipodal points. Two points one degree of latitude apart give about 111,319 m.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
