/*
 * Wraps a list of this package's BusinessModel items as a single RecyclerModel extending
 * TrackerBaseModel; businesses starts null until assigned.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.List;

public class BusinessListModel extends TrackerBaseModel implements RecyclerModel {
    public List<BusinessModel> businesses;

    public BusinessListModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
