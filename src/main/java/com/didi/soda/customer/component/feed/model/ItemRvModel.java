/*
 * Simple recycler row with a position, title and subtitle, all set by the constructor and left
 * public for callers to change.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class ItemRvModel implements RecyclerModel {
    public String title;
    public String subtitle;
    public int position;
    public ItemRvModel(int position, String title, String subtitle) {
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
