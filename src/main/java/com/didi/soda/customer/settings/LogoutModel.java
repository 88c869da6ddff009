/*
 * Carries only the click listener that LogoutBinder sets on the logout row; a null listener leaves
 * the row with no click action.
 */
package com.didi.soda.customer.settings;

import android.view.View;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class LogoutModel implements RecyclerModel {

    public View.OnClickListener clickListener;

    public LogoutModel(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }
}
