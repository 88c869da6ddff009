package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.List;

/**
 * T ties goodsList to one GoodsModel subtype, such as GoodsHeaderModel; moreTitle, moreUrl and goodsList all
 * start null.
 */
public class GenericListModel<T extends GoodsModel> extends TrackerBaseModel implements RecyclerModel {

    public String moreTitle;

    public String moreUrl;

    public List<T> goodsList;

    public GenericListModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
