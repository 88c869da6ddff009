/*
 * Mutable holder for a title and a subtitle string, each read and written through a plain getter
 * and setter with no checks.
 */
package com.didi.soda.customer.map.bounds;

public class RouteNote {

    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
