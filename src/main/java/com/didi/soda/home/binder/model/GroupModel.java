/*
 * Pairs one business header with a list of goods as a single RecyclerModel.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.List;

public class GroupModel extends TrackerBaseModel implements RecyclerModel {
    /**
     * Typed as the customer component's BusinessModel rather than this package's subclass, so
     * instances of either can be assigned.
     */
    public com.didi.soda.customer.component.business.information.model.BusinessModel header;
    public List<GoodsModel> items;

    public GroupModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
