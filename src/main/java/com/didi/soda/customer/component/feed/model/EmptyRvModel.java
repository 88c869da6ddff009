/*
 * Stateless row model with no fields; an instance carries nothing beyond its class.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

/**
 * Empty RecyclerView model
 */
public class EmptyRvModel implements RecyclerModel {

    public EmptyRvModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
