/*
 * Fills WebRecView's two bound fields by looking up their ids in the source view and checking each
 * against its expected class; unbind nulls both fields and the stored target.
 */
package com.didi.soda.home.component.h5recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class WebRecView_ViewBinding<T extends WebRecView> implements Unbinder {
    protected T target;

    @UiThread
    public WebRecView_ViewBinding(T target, View source) {
        this.target = target;

        target.mWebRecommendLayout = Utils.findRequiredViewAsType(source, R.id.web_recommend_layout, "field 'mWebRecommendLayout'", FrameLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.rec_web_ll_error, "field 'mErrorLayout'", AbnormalView.class);
        
        if (Boolean.FALSE)
        {
            try {
                System.out.println(Hack.class);
            }
            catch (Throwable ex){}
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebRecommendLayout = null;
        // After this, WebRecView.showError sees a null mErrorLayout and returns early.
        target.mErrorLayout = null;
        
        this.target = null;
    }
}
