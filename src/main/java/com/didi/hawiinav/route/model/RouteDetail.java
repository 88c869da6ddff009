/*
 * Describes one detail entry of a route: numeric and text identifiers, an optional RouteData set
 * through setInfo, and lists of linked IndexedNavPoints in the forward and backward directions.
 * equals decides whether two details match by comparing the scalar fields first and then the link
 * lists entry by entry.
 */
package com.didi.hawiinav.route.model;

import com.didi.hawiinav.core.RouteData;
import com.didi.hotpatch.Hack;

import java.util.ArrayList;

public class RouteDetail extends RouteBase {
    public int routeId;

    public String label = "";

    public int type = 0;

    public String code = "";

    private RouteData info;

    public String roadName = "";

    public String key = "";

    public String description = "";

    public ArrayList<IndexedNavPoint> forwardLinks;

    public ArrayList<IndexedNavPoint> backwardLinks;

    public boolean enabled = false;

    public RouteDetail(){
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setInfo(RouteData info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object oth) {
        if (null == oth || !(oth instanceof RouteDetail)) {
            // Null and non-RouteDetail arguments fall to Object's identity check, since RouteBase
            // does not override equals, so they compare unequal.
            return super.equals(oth);
        }
        RouteDetail other = (RouteDetail) oth;
        // The string fields are compared by calling equals on the other detail's value, so those
        // fields must be non-null. info, sequence, tag, enabled and roadName take no part.
        if (other.type != type
                || other.routeId != routeId
                || other.position != position
                || !other.key.equals(key)
                || !other.description.equals(description)
                || !other.code.equals(code)
                || !other.label.equals(label)
                || !other.name.equals(name)) {
            return false;
        }
        // Links are compared only when both sides have a list; if either list is null, the forward
        // links are not checked at all.
        if (other.forwardLinks != null && forwardLinks != null) {
            if (other.forwardLinks.size() != forwardLinks.size()) {
                return false;
            }
            for (int i = 0; i < other.forwardLinks.size(); ++i) {
                IndexedNavPoint l1 = other.forwardLinks.get(i);
                IndexedNavPoint l2 = forwardLinks.get(i);
                // Two null entries at the same position match, while a single null is a mismatch.
                if (l1 != null || l2 != null) {
                    if (l1 == null || l2 == null) {
                        return false;
                    }
                    // Entries must share a name and also pass NavPoint.equals, which covers name,
                    // address and point; the index field is not compared.
                    if (!l1.name.equals(l2.name) || !l1.equals(l2)) {
                        return false;
                    }
                }
            }
        }
        // Backward links follow the same rules as forward links, including the skip when either
        // list is null.
        if (other.backwardLinks != null && backwardLinks != null) {
            if (other.backwardLinks.size() != backwardLinks.size()) {
                return false;
            }
            for (int i = 0; i < other.backwardLinks.size(); ++i) {
                IndexedNavPoint l1 = other.backwardLinks.get(i);
                IndexedNavPoint l2 = backwardLinks.get(i);
                if (l1 != null || l2 != null) {
                    if (l1 == null || l2 == null) {
                        return false;
                    }
                    if (!l1.name.equals(l2.name) || !l1.equals(l2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
