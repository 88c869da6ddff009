/*
 * A NavPoint on a route's via list. It carries its order, which Route uses as the key for its pass
 * timing, and a passIndex that starts at -1.
 */
package com.didi.hawiinav.route.model;

import com.didi.hotpatch.Hack;

public class PassPoint extends NavPoint {

    public int order;

    public int passIndex = -1;

    public PassPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PassPoint(PassPoint passPoint) {
        // The NavPoint copy constructor fills the shared fields before order and passIndex are
        // taken over.
        super(passPoint);
        this.order = passPoint.order;
        this.passIndex = passPoint.passIndex;
    }
}
