/*
 * Empty row model with no data; SearchItemBinder returns its class from bindDataType so rows of
 * this type go to that binder.
 */
package com.didi.soda.home.binder.search;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class SearchModel implements RecyclerModel {
    public SearchModel() {
        // Hotpatch hook; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
