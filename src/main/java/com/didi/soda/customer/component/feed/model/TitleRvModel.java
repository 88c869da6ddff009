/*
 * Single-title row model that also implements StickyHeader, so code that checks for that interface
 * can recognise it as a sticky header row.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.app.nova.support.view.recyclerview.mark.StickyHeader;
import com.didi.hotpatch.Hack;

/**
 * This will be the Model of Title of RecyclerView
 */
public class TitleRvModel implements RecyclerModel, StickyHeader {

    public String title;

    public TitleRvModel(String title) {
        this.title = title;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
