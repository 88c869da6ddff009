package com.didi.soda.business.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;

import java.util.List;

/**
 * Section title of the shop detail list: its text, an optional link opened on tap and optional
 * extra lines shown below it.
 */
public class BusinessDetailHeaderItem implements RecyclerModel {

    public String desc;
    public String link;
    public List<String> extras;

    public BusinessDetailHeaderItem(String desc, String link, List<String> extras) {
        this.desc = desc;
        this.link = link;
        this.extras = extras;
    }
}
