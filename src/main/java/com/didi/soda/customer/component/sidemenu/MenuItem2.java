/*
 * Holds one side-menu entry: an icon resource, a title, and the click listener that
 * SideMenuAdapter.Holder applies when it binds the row.
 */
package com.didi.soda.customer.component.sidemenu;

import android.view.View;

import com.didi.hotpatch.Hack;

public class MenuItem2 {
    View.OnClickListener listener;

    String title;

    int iconRes;

    private MenuItem2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Any argument may be left unset. bindItem skips an empty title, an icon id of zero or below,
     * and a null listener.
     */
    public MenuItem2(int iconRes, String title, View.OnClickListener listener) {
        this.iconRes = iconRes;
        this.title = title;
        this.listener = listener;
    }
}
