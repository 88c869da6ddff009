/*
 * Base for route pieces, holding a sequence and position plus a name and tag; RouteDetail's equals
 * compares position and name but not sequence or tag.
 */
package com.didi.hawiinav.route.model;

import com.didi.hotpatch.Hack;

public class RouteBase {

    protected int sequence;

    protected int position;

    public String name = "";

    protected String tag = "";

    public RouteBase() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
    
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
