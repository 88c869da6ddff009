package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;

/**
 * The header row of the shops out of delivery range: a shop's logo, how many shops, the searched name, and
 * whether the list under it is open.
 */
public class OutRangeRvModel implements RecyclerModel {

    public String imageUrl;

    public int count;

    public String shopName;

    public boolean expanded;

    public OutRangeRvModel(String imageUrl, int count, String shopName, boolean expanded) {
        this.imageUrl = imageUrl;
        this.count = count;
        this.shopName = shopName;
        this.expanded = expanded;
    }
}
