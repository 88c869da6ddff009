/*
 * Converts between degree coordinates, E6 integer GeoPoints and several integer planar grids, and
 * measures distance and bearing. Longitude maps linearly, and latitude maps through the spherical
 * Mercator formula, onto a meter-scaled grid offset by fixed origins. "Pixel" values are that grid
 * with the origins subtracted, so the equator and the prime meridian land at 0. A separate
 * world-pixel grid scales the globe onto 0..268435456, with y growing southward. Distances come
 * from a spherical haversine in meters, and bearings come from Android's Location.
 */
package com.didi.map.common.asset;

import android.graphics.Point;
import android.location.Location;
import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

public class GeoConverter {
    /**
     * Added to meter-scaled longitude so that x stays non-negative: longitude -180 maps to 0 and
     * longitude 180 maps to about 40075016.
     */
    private static final int MERCATOR_X_ORIGIN = 20037508;
    /**
     * Offset added to Mercator y; latitude 0 maps exactly onto it.
     */
    private static final int MERCATOR_Y_ORIGIN = 30240971;
    private static final double METERS_PER_DEGREE = 111319.49077777778d;
    private static final double DEG_TO_RAD = 0.017453292519943295;
    /**
     * π/360, half a degree in radians, used for the (90 + lat)/2 angle of the Mercator formula.
     */
    private static final double HALF_DEG_TO_RAD = 0.008726646259971648;
    /**
     * Equals 360/π rather than 180/π, which folds in the factor 2 of lat = 2·atan(e^y) − 90°.
     */
    private static final double RAD_TO_DEG = 114.59155902616465d;

    public GeoConverter() {
        // references Hack for the hot-patch tool; never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        final double earthRadius = 6371.0;
        double dLat = toRadians(lat2 - lat1);
        double dLng = toRadians(lng2 - lng1);
        double lat1Rad = toRadians(lat1);
        double lat2Rad = toRadians(lat2);
        // Haversine term. The result is the central angle times a 6371 km radius, converted to
        // meters: points one degree of latitude apart are about 111195 m apart.
        double a = (Math.sin(dLat / 2.0d) * Math.sin(dLat / 2.0d)) + (Math.sin(dLng / 2.0d) * Math.sin(dLng / 2.0d) * Math.cos(lat1Rad) * Math.cos(lat2Rad));
        return (earthRadius * (Math.atan2(Math.sqrt(a), Math.sqrt(1.0d - a)) * 2.0d)) * 1000.0d;
    }

    public static float distance(@NonNull LatLng a, @NonNull LatLng b) {
        return (float) haversineDistance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
    public static float distance(GeoPoint p1, GeoPoint p2) {
        if (p1 == null || p2 == null) {
            throw new IllegalArgumentException("point is null");
        }
        // E6 integers are divided by 1e6 to get degrees, so 39908692 becomes 39.908692. Null
        // points throw instead of returning 0.
        return (float) haversineDistance(((double) p1.getLatitudeE6()) / 1000000.0d, ((double) p1.getLongitudeE6()) / 1000000.0d, ((double) p2.getLatitudeE6()) / 1000000.0d, ((double) p2.getLongitudeE6()) / 1000000.0d);
    }

    private static double toRadians(double lon) {
        return (lon * Math.PI) / 180.0d;
    }
    public static int lngToMercatorX(double lng) {
        // The cast truncates toward zero; longitude 0 gives exactly the origin.
        return (int) ((METERS_PER_DEGREE * lng) + MERCATOR_X_ORIGIN);
    }

    public static int mercatorXToPixel(int mx) {
        return mx - MERCATOR_X_ORIGIN;
    }

    public static int pixelXToMercatorX(int px) {
        return MERCATOR_X_ORIGIN + px;
    }

    public static Point geoPointToMercatorPoint(GeoPoint gp) {
        if (gp == null) {
            throw new IllegalArgumentException("point is null");
        }
        return new Point(lngToMercatorX(((double) gp.getLongitudeE6()) / 1000000.0d), latToMercatorY(((double) gp.getLatitudeE6()) / 1000000.0d));
    }

    public static Point geoPointToPixelPoint(GeoPoint gp) {
        if (gp == null) {
            throw new IllegalArgumentException("point is null");
        }
        // Works like geoPointToMercatorPoint with both origins subtracted, so (0, 0) degrees maps
        // to pixel (0, 0) and points north of the equator get a positive y.
        return new Point(mercatorXToPixel(lngToMercatorX(((double) gp.getLongitudeE6()) / 1000000.0d)), mercatorYToPixel(latToMercatorY(((double) gp.getLatitudeE6()) / 1000000.0d)));
    }

    public static Point geoPointToWorldPixel(GeoPoint gp) {
        if (gp == null) {
            throw new IllegalArgumentException("point is null");
        }
        double lat = ((double) gp.getLatitudeE6()) / 1000000.0d;
        double lng = ((double) gp.getLongitudeE6()) / 1000000.0d;
        // Mercator y expressed in degree units: latitude 0 gives 0, and points to the north give
        // positive values.
        double sinlat = Math.log(Math.tan((lat + 90.0d) * HALF_DEG_TO_RAD)) / 0.01745329238474369d;
        Point point = new Point();
        point.x = (int) (((lng + 180.0d) / 360.0d) * 268435456.0d);
        // Both axes scale a 360-degree span onto 268435456 units. y is mirrored so that north is
        // smaller: latitude 0 and longitude 0 both give 134217728.
        point.y = (int) (((180.0d - sinlat) / 360.0d) * 268435456.0d);
        return point;
    }

    public static GeoPoint lngLatToGeoPoint(float lng, float lat) {
        // The constructor takes latitude first. Values are truncated, not rounded.
        return new GeoPoint((int) (lat * 1000000.0d), (int) (lng * 1000000.0d));
    }

    public static GeoPoint mercatorToGeoPoint(int mx, int my) {
        return new GeoPoint((int) (mercatorYToLat(my) * 1000000.0d), (int) (mercatorXToLng(mx) * 1000000.0d));
    }

    public static int latToMercatorY(double lat) {
        return (int) (((Math.log(Math.tan((90.0d + lat) * HALF_DEG_TO_RAD)) / DEG_TO_RAD) * METERS_PER_DEGREE) + 30240971.0d);
    }

    public static int mercatorYToPixel(int my) {
        return my - MERCATOR_Y_ORIGIN;
    }

    public static int pixelYToMercatorY(int py) {
        return MERCATOR_Y_ORIGIN + py;
    }

    public static GeoPoint pixelToGeoPoint(int x, int y) {
        // Inverse of geoPointToWorldPixel. y = 134217728 gives (180 − 180) = 0, then
        // atan(1)/HALF_DEG_TO_RAD = 90, and minus 90 gives latitude 0.
        double lat = Math.atan(Math.exp((180.0d - y * 360.0f / 2.6843546E08f) * DEG_TO_RAD)) / HALF_DEG_TO_RAD - 90.0d;
        // Math.ceil rounds both E6 values upward rather than toward zero.
        return new GeoPoint((int) Math.ceil(lat * 1000000.0d), (int) Math.ceil((x * 360.0f / 2.6843546E08f - 180.0d) * 1000000.0d));
    }

    public static void setGeoPointFromMercator(int mx, int my, GeoPoint gp) {
        // mx and my are taken as origin-relative pixel values. The origins are added back before
        // the Mercator formulas are inverted, so this reverses geoPointToPixelPoint.
        int px = pixelXToMercatorX(mx);
        gp.setLatitudeE6((int) (mercatorYToLat(pixelYToMercatorY(my)) * 1000000.0d));
        gp.setLongitudeE6((int) (mercatorXToLng(px) * 1000000.0d));
    }

    public static double mercatorYToLat(int my) {
        // Inverse of latToMercatorY. my equal to the origin gives exp(0) = 1 and atan = π/4; times
        // 360/π that is 90, and minus 90 gives latitude 0.
        return Math.atan(Math.exp(((double) (my - MERCATOR_Y_ORIGIN)) / METERS_PER_DEGREE * DEG_TO_RAD)) * RAD_TO_DEG - 90.0d;
    }

    public static double mercatorXToLng(int mx) {
        return ((double) (mx - MERCATOR_X_ORIGIN)) / METERS_PER_DEGREE;
    }

    public static Point mercatorToPixelPoint(int lng, int lat) {
        // lng and lat are divided by 1e6, so they are expected as E6 degrees; the result is in the
        // origin-relative pixel grid.
        return new Point(mercatorXToPixel(lngToMercatorX(((double) lng) / 1000000.0d)), mercatorYToPixel(latToMercatorY(((double) lat) / 1000000.0d)));
    }

    public static GeoPoint newGeoPointFromMercator(int mx, int my) {
        GeoPoint gp = new GeoPoint();
        // mx and my are therefore origin-relative, as in setGeoPointFromMercator.
        setGeoPointFromMercator(mx, my, gp);
        return gp;
    }

    public static float bearing(GeoPoint p1, GeoPoint p2) {
        if (p1 == null || p2 == null) {
            return 0.0f;
        }
        float[] results = new float[10];
        // Yields the initial bearing in degrees, shifted into [0, 360) by
        // computeDistanceAndBearing. A null point gives 0.
        computeDistanceAndBearing(p1.getLatitudeE6() / 1000000.0d, p1.getLongitudeE6() / 1000000.0d, p2.getLatitudeE6() / 1000000.0d, p2.getLongitudeE6() / 1000000.0d, results);
        if (results.length < 2) {
            return 0.0f;
        }
        return results[1];
    }

    public static void computeDistanceAndBearing(double lat1, double lng1, double lat2, double lng2, float[] results) {
        if (results == null || results.length < 1) {
            throw new IllegalArgumentException("results is null or has length < 1");
        }
        // Location fills results[0] with the ellipsoidal distance and results[1] with the initial
        // bearing. If there is room, it fills results[2] with the final bearing. Bearings are in
        // degrees from -180 to 180.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        if (results.length > 1) {
            if (results[1] < 0.0f) {
                // Negative bearings are shifted into [0, 360), so -90 becomes 270.
                results[1] = results[1] + 360.0f;
            }
        }
        // Replaces Location's ellipsoidal distance with the spherical haversine distance in
        // meters.
        results[0] = (float) haversineDistance(lat1, lng1, lat2, lng2);
    }

    public static void computeVincentyDistance(double lat1, double lng1, double lat2, double lng2, float[] results) {
        // Vincenty's inverse method on the WGS84 ellipsoid (semi-major axis 6378137 m, semi-minor
        // axis 6356752.3142 m). results needs at least one slot.
        double flattening = (6378137.0d - 6356752.3142d) / 6378137.0d;
        double aSqrMinusBSqrOverBSqr = ((6378137.0d * 6378137.0d) - (6356752.3142d * 6356752.3142d)) / (6356752.3142d * 6356752.3142d);
        double deltaLng = (DEG_TO_RAD * lng2) - (DEG_TO_RAD * lng1);
        double reducedLat1 = Math.atan(Math.tan(DEG_TO_RAD * lat1) * (1.0d - flattening));
        double reducedLat2 = Math.atan(Math.tan(DEG_TO_RAD * lat2) * (1.0d - flattening));
        double reducedCosLat1 = Math.cos(reducedLat1);
        double reducedCosLat2 = Math.cos(reducedLat2);
        double reducedSinLat1 = Math.sin(reducedLat1);
        double reducedSinLat2 = Math.sin(reducedLat2);
        double cosCosReducedLat = reducedCosLat1 * reducedCosLat2;
        double sinSinReducedLat = reducedSinLat1 * reducedSinLat2;
        int iter = 0;
        double lambda = deltaLng;
        double sinLambda = 0.0d;
        double cosLambda = 0.0d;
        double deltaSigma = 0.0d;
        double sigma = 0.0d;
        double a = 0.0d;
        // Refines lambda at most 20 times and stops once its relative change drops below 1e-12. If
        // it does not converge, the values from the last pass are used.
        while (iter < 20) {
            cosLambda = Math.cos(lambda);
            sinLambda = Math.sin(lambda);
            double cosReducedLat2SinLambda = reducedCosLat2 * sinLambda;
            double diffCrossFactor = (reducedCosLat1 * reducedSinLat2) - ((reducedSinLat1 * reducedCosLat2) * cosLambda);
            double sinSigma = Math.sqrt((cosReducedLat2SinLambda * cosReducedLat2SinLambda) + (diffCrossFactor * diffCrossFactor));
            double cosSigma = sinSinReducedLat + (cosCosReducedLat * cosLambda);
            sigma = Math.atan2(sinSigma, cosSigma);
            // Coincident points give sinSigma = 0; this guard and the one for cosSqrAlpha (a path
            // along the equator) avoid dividing by zero.
            double sinAlpha = sinSigma == 0.0d ? 0.0d : (cosCosReducedLat * sinLambda) / sinSigma;
            double cosSqrAlpha = 1.0d - (sinAlpha * sinAlpha);
            double cos2Sigma = cosSqrAlpha == 0.0d ? 0.0d : cosSigma - ((2.0d * sinSinReducedLat) / cosSqrAlpha);
            double u2 = cosSqrAlpha * aSqrMinusBSqrOverBSqr;
            a = 1.0d + ((u2 / 16384.0d) * (4096.0d + ((-768.0d + ((320.0d - (175.0d * u2)) * u2)) * u2)));
            double b = ((u2 * (-128.0d + ((74.0d - (47.0d * u2)) * u2))) + 256.0d) * (u2 / 1024.0d);
            double c = ((flattening / 16.0d) * cosSqrAlpha) * (((4.0d - (cosSqrAlpha * 3.0d)) * flattening) + 4.0d);
            double cos2SigmaSqr = cos2Sigma * cos2Sigma;
            deltaSigma = (((((-1.0d + (2.0d * cos2SigmaSqr)) * cosSigma) - (((cos2SigmaSqr * 4.0d) + -3.0d) * (((b / 6.0d) * cos2Sigma) * (-3.0d + ((4.0d * sinSigma) * sinSigma))))) * (b / 4.0d)) + cos2Sigma) * (b * sinSigma);
            double newLambda = deltaLng + ((((cos2Sigma + ((cosSigma * c) * (-1.0d + ((2.0d * cos2Sigma) * cos2Sigma)))) * (sinSigma * c)) + sigma) * (sinAlpha * ((1.0d - c) * flattening)));
            if (Math.abs((newLambda - lambda) / newLambda) < 1.0E-12d) {
                break;
            }
            iter++;
            lambda = newLambda;
        }
        // Distance in meters: semi-minor axis times A times (σ − Δσ).
        results[0] = (float) ((sigma - deltaSigma) * (a * 6356752.3142d));
        if (results.length > 1) {
            // Initial bearing in degrees, in the range -180..180, not shifted the way
            // computeDistanceAndBearing shifts it.
            results[1] = (float) ((float) Math.atan2(reducedCosLat2 * sinLambda, (reducedCosLat1 * reducedSinLat2) - ((reducedSinLat1 * reducedCosLat2) * cosLambda)) * 57.29577951308232d);
            if (results.length > 2) {
                // Final bearing in the same range, written only when results has a third slot.
                results[2] = (float) ((float) Math.atan2(sinLambda * reducedCosLat1, (cosLambda * (reducedCosLat1 * reducedSinLat2)) + ((-reducedSinLat1) * reducedCosLat2)) * 57.29577951308232d);
            }
        }
    }
}
