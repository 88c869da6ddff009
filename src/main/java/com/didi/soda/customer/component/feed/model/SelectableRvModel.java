/*
 * Row model for a selectable option holding a name, an optional code and a selected flag; when the
 * shorter constructors are used, selected defaults to false and code to null.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class SelectableRvModel implements RecyclerModel {

    public boolean selected;
    public String  code;
    public String  name;

    public SelectableRvModel(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public SelectableRvModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public SelectableRvModel(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }
}
