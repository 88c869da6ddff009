/*
 * Connects GoodsDetailPage's annotated field and click handler to views found under a given root
 * view, and undoes that link on unbind. The constructor fills the container field and puts a
 * debounced click listener on the back button. unbind clears both and may run only once per
 * binding.
 */
package com.didi.soda.goods.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class GoodsDetailPage_ViewBinding<T extends GoodsDetailPage> implements Unbinder {
    protected T target;
    private View backView;

    @UiThread
    public GoodsDetailPage_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the layout lacks this id,
        // so a missing container cannot silently leave the field null.
        target.mGoodsDetailContainer = Utils.findRequiredViewAsType(source, R.id.fl_goods_detail_container, "field 'mGoodsDetailContainer'", FrameLayout.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // DebouncingOnClickListener drops rapid repeat taps, so onBackClick runs once for a quick
        // burst of clicks.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e1) {}
                }
            }

            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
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
        // target marks a live binding, so a second unbind finds it null and throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGoodsDetailContainer = null;

        // The listener is removed before the field is dropped, so the view no longer holds the
        // page through it.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
