/*
 * A NavPoint that also carries an integer index, starting at 0; RouteDetail keeps its forward and
 * backward link lists as these.
 */
package com.didi.hawiinav.route.model;

import com.didi.hotpatch.Hack;

public class IndexedNavPoint extends NavPoint {
    public int index = 0;
    public IndexedNavPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
