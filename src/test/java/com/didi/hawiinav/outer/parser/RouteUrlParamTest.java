/*
 * Builds RouteUrlParam instances with the same positional arguments except the ones a test varies,
 * calls buildUrl(false, 0) on each, and checks substrings of the resulting query. The three cases
 * are the passtag list for pass nodes, empty name fields for points whose names are null, and the
 * notoll flag. Coordinates go in as integer degrees times one million through the at helper.
 */
package com.didi.hawiinav.outer.parser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.route.model.NavPoint;
import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The route request URL built from a route param: start, destination, the toll choice and the pass nodes with their
 * tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteUrlParamTest {

    /**
     * Wraps E6 integers in a GeoPoint with latitude first; for example, 30010000 stands for 30.01
     * degrees, and the point's other fields keep their defaults.
     */
    private static NavPoint at(int latE6, int lngE6) {
        NavPoint p = new NavPoint();
        p.point = new GeoPoint(latE6, lngE6);
        return p;
    }

    @Test
    public void passTagsListOneTypePerPassNodeWithoutALeadingSeparator() {
        PassNode first = new PassNode(at(30010000, 120010000));
        PassNode second = new PassNode(at(30020000, 120020000));
        // Only the second node gets a type; the first keeps its default, which the expected "0;2"
        // shows to be 0.
        second.type = 2;
        // The fourth argument false keeps tolls allowed; the list gives the pass nodes in the
        // order their tags must appear.
        RouteUrlParam param = new RouteUrlParam(at(30000000, 120000000), at(30030000, 120030000), 0, false, false,
                0, "", 0, "", "", 0, false, Arrays.asList(first, second));

        String url = param.buildUrl(false, 0);

        // Types are joined by ';' in node order, with no separator before the first, and the '&'
        // on both sides shows passtag sits mid-query.
        assertTrue(url, url.contains("&passtag=0;2&"));
    }

    @Test
    public void pointsWithoutNamesAreSentWithEmptyNames() {
        NavPoint start = at(30000000, 120000000);
        // All three names are nulled explicitly, so the fields cannot rely on any default name.
        start.name = null;
        NavPoint dest = at(30030000, 120030000);
        dest.name = null;
        NavPoint pass = at(30010000, 120010000);
        pass.name = null;
        RouteUrlParam param = new RouteUrlParam(start, dest, 0, false, false, 0, "", 0, "", "", 0, false,
                Arrays.asList(new PassNode(pass)));

        String url = param.buildUrl(false, 0);

        // Null names must come out as empty fields, seen as runs of ';' in the dest value and just
        // before cond, and the single default-typed node still gives passtag=0.
        assertTrue(url, url.contains("&dest=1;;;;") && url.contains(";;;;;;&cond=0") && url.contains("&passtag=0"));
    }

    @Test
    public void tollsAreAvoidedOnlyWhenTheCallerAsks() {
        // A null pass-node list is accepted here, and the two params differ only in the fourth
        // argument.
        RouteUrlParam tolls = new RouteUrlParam(at(30000000, 120000000), at(30030000, 120030000), 0, false, false,
                0, "", 0, "", "", 0, false, null);
        RouteUrlParam noTolls = new RouteUrlParam(at(30000000, 120000000), at(30030000, 120030000), 0, true, false,
                0, "", 0, "", "", 0, false, null);

        String url = tolls.buildUrl(false, 0);
        String avoiding = noTolls.buildUrl(false, 0);

        // The flag is checked for both absence and presence, so a URL that always carried it would
        // fail.
        assertFalse(url, url.contains("&notoll=1"));
        assertTrue(avoiding, avoiding.contains("&notoll=1"));
    }
}
