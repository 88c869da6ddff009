/*
 * Connects GoodsDetailView's two @BindView fields to views found in an inflated layout, and later
 * disconnects them. The constructor looks up each id under source and casts the view to the
 * field's type. unbind nulls both fields and drops the target, so each binding instance can be
 * unbound only once.
 */
package com.didi.soda.goods.component.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class GoodsDetailView_ViewBinding<T extends GoodsDetailView> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsDetailView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has the
        // wrong type; the quoted field name appears in that error message.
        target.mGoodsDetailSrv = Utils.findRequiredViewAsType(source, R.id.soda_srv_goods_detail, "field 'mGoodsDetailSrv'", SodaRecyclerView.class);
        target.mGoodsDetailAv = Utils.findRequiredViewAsType(source, R.id.av_goods_detail, "field 'mGoodsDetailAv'", AbnormalView.class);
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
        // A second unbind finds target already null and fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGoodsDetailSrv = null;
        target.mGoodsDetailAv = null;

        this.target = null;
    }
}
