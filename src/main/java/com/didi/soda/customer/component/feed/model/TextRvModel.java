/*
 * Holds one public text string set by the constructor; it may be null, since nothing checks it.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

/**
 * This will be the Model of Text of RecyclerView
 */
public class TextRvModel implements RecyclerModel {

    public String text;

    public TextRvModel(String text) {
        this.text = text;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
