/*
 * Row model for a recycler list that pairs a spec with a height in pixels, which is written into
 * the view's layout params when positive, and an optional click listener set after construction.
 */
package com.didi.soda.customer.widget.abnormal.binder;

import android.view.View;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

public class AbnormalModel implements RecyclerModel {
    public AbnormalSpec data;
    public View.OnClickListener clickListener;
    public int height;

    public AbnormalModel(AbnormalSpec data, int height) {
        this.data = data;
        this.height = height;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
