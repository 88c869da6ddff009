/*
 * Mutable holder passed to ViewController.attachState and detachState, carrying an int index, a
 * click listener and a Bundle of extras; each starts as 0 or null until its setter runs.
 */
package com.didi.soda.onesdk.layer.serviceinterface.a;

import android.os.Bundle;
import android.view.View;

import com.didi.hotpatch.Hack;

public class ViewState {

    private int index;
    private View.OnClickListener clickListener;
    private Bundle extras;

    public ViewState() {
        // Never executed; only references the hot-patch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Stores the Bundle reference as given, so later changes to that Bundle show through
     * getExtras.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
