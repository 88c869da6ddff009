/*
 * Holds one discount's display fields, copied from a DiscountEntity by fromEntity into a
 * RecyclerModel.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.DiscountEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

public class DiscountModel extends TrackerBaseModel implements RecyclerModel {
    public String backgroundImg;
    public String url;
    public String title;
    public String description;
    public int amount;

    public DiscountModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Copies fields one to one, renaming bgImg to backgroundImg and describe to description;
     * entity must not be null.
     */
    public static DiscountModel fromEntity(DiscountEntity entity) {
        DiscountModel model = new DiscountModel();
        model.amount = entity.amount;
        model.backgroundImg = entity.bgImg;
        model.description = entity.describe;
        model.title = entity.title;
        model.url = entity.url;
        return model;
    }
}
