/*
 * Holds five public string fields describing a shop title as a RecyclerModel, all starting null
 * and set directly.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

public class ShopTitleModel extends TrackerBaseModel implements RecyclerModel {
    public String name;
    public String subtitle;
    public String icon;
    public String url;
    public String code;

    public ShopTitleModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
