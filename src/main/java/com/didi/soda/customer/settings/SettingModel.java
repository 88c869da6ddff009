/*
 * A plain mutable holder for one settings row: title, description and click listener are public
 * fields, filled in after construction and read by SettingBinder.
 */
package com.didi.soda.customer.settings;

import android.view.View;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class SettingModel implements RecyclerModel {

    public String title;
    public String desc;
    public View.OnClickListener clickListener;

    public SettingModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }
}
