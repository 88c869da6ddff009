/*
 * Wraps a list of GroupModel items as one RecyclerModel extending TrackerBaseModel; groups starts
 * null until assigned.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.List;

public class GroupListModel extends TrackerBaseModel implements RecyclerModel {
    public List<GroupModel> groups;

    public GroupListModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
