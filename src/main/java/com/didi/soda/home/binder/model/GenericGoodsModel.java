/*
 * Groups a titled list of goods, with T fixing which GoodsModel subtype the list holds.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.List;

public class GenericGoodsModel<T extends GoodsModel> extends TrackerBaseModel implements RecyclerModel {
    public String title;
    /**
     * Set independently of goods; nothing here keeps count equal to goods.size().
     */
    public int count;
    public List<T> goods;

    public GenericGoodsModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
