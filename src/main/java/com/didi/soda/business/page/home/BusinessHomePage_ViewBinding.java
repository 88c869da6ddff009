/*
 * ButterKnife-style binder for BusinessHomePage. It assigns the required FrameLayout
 * fl_business_home_entrance_container to mBusinessHomeContainer when constructed, and clears that
 * field and its own target on unbind.
 */
package com.didi.soda.business.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class BusinessHomePage_ViewBinding<T extends BusinessHomePage> implements Unbinder {
    protected T target;

    @UiThread
    public BusinessHomePage_ViewBinding(T target, View source) {
        this.target = target;

        // Fails fast when the layout lacks this id or it is not a FrameLayout.
        target.mBusinessHomeContainer = Utils.findRequiredViewAsType(source, R.id.fl_business_home_entrance_container, "field 'mBusinessHomeContainer'", FrameLayout.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException, since target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBusinessHomeContainer = null;

        this.target = null;
    }
}
