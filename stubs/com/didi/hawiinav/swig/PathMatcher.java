// Stand-in for the native route-guidance engine's path matcher (com.didi.hawiinav.swig, the RG_PG_* functions):
// it snaps a fix onto the route's polyline (Mercator units, about metres). A fix within ATTACH_DISTANCE of the
// route attaches (status bit 2) at the nearest point, with the heading of that route segment; a fix farther away is
// off the route (bit 4), and from the third such fix in a row a new route is due (bit 8).
package com.didi.hawiinav.swig;

final class PathMatcher {

    static final double ATTACH_DISTANCE = 50;
    static final int REROUTE_AFTER = 3;

    private int[] xs = new int[0];
    private int[] ys = new int[0];
    private int offRouteCount;

    void setRoute(GeoPoint_t[] points, int size) {
        int n = points == null ? 0 : Math.min(size, points.length);
        xs = new int[n];
        ys = new int[n];
        for (int i = 0; i < n; i++) {
            xs[i] = points[i].getLng();
            ys[i] = points[i].getLat();
        }
        offRouteCount = 0;
    }

    void match(GPSLocation_t in, GPSLocation_t out) {
        GeoPoint_t at = in.getPoint();
        out.setTimestamp(in.getTimestamp());
        GeoPoint_t snapped = new GeoPoint_t();
        snapped.setLng(at.getLng());
        snapped.setLat(at.getLat());
        out.setPoint(snapped);
        if (xs.length < 2) {
            out.setMatchStatus((byte) 0);
            return;
        }
        double best = Double.MAX_VALUE;
        int bestIndex = 0;
        double bestX = at.getLng();
        double bestY = at.getLat();
        for (int i = 0; i + 1 < xs.length; i++) {
            double dx = xs[i + 1] - xs[i];
            double dy = ys[i + 1] - ys[i];
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : ((at.getLng() - xs[i]) * dx + (at.getLat() - ys[i]) * dy) / len2;
            t = Math.max(0, Math.min(1, t));
            double px = xs[i] + t * dx;
            double py = ys[i] + t * dy;
            double d = Math.hypot(at.getLng() - px, at.getLat() - py);
            if (d < best) {
                best = d;
                bestIndex = i;
                bestX = px;
                bestY = py;
            }
        }
        out.setCoorIndex(bestIndex);
        double heading = Math.toDegrees(Math.atan2(xs[bestIndex + 1] - xs[bestIndex], ys[bestIndex + 1] - ys[bestIndex]));
        out.setHeading((float) (heading < 0 ? heading + 360 : heading));
        if (best <= ATTACH_DISTANCE) {
            offRouteCount = 0;
            snapped.setLng((int) Math.round(bestX));
            snapped.setLat((int) Math.round(bestY));
            out.setMatchStatus((byte) 2);
        } else {
            offRouteCount++;
            out.setMatchStatus((byte) (offRouteCount >= REROUTE_AFTER ? 4 | 8 : 4));
        }
    }
}
