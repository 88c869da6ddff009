/*
 * Connects OrderCardView's annotated view fields to views looked up by id in a source view, and
 * sends clicks on the block layer image and its close button to the view's handler methods. The
 * constructor does all lookups and wiring at once; unbind later nulls every field and removes both
 * click listeners so the target no longer holds views.
 */
package com.didi.soda.order.component.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.text.RichTextView;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class OrderCardView_ViewBinding<T extends OrderCardView> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners these two views hold.
     */
    private View blockLayerPicView;
    private View blockLayerCloseView;

    /**
     * Must run on the UI thread; any missing required view makes the lookup throw, naming the
     * field in the message.
     */
    @UiThread
    public OrderCardView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'mBack'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_bottom_sheet, "field 'mScrollView'", NestedScrollView.class);
        target.mLayoutSheet = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet, "field 'mLayoutSheet'", LinearLayout.class);
        target.mTopHolder = Utils.findRequiredViewAsType(source, R.id.fl_top_holder, "field 'mTopHolder'", FrameLayout.class);
        target.mLayoutBack = Utils.findRequiredViewAsType(source, R.id.fl_layout_back, "field 'mLayoutBack'", FrameLayout.class);
        target.mCoverBack = Utils.findRequiredView(source, R.id.v_cover_back, "field 'mCoverBack'");

        target.mAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_order_abnormal, "field 'mAbnormalView'", AbnormalView.class);

        target.mLayoutNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'mLayoutNotice'");
        target.mNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mNoticeIcon'", ImageView.class);
        target.mNoticeMsg = Utils.findRequiredViewAsType(source, R.id.tv_notice_msg, "field 'mNoticeMsg'", RichTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scl_order_info, "field 'mRecyclerView'", SodaRecyclerView.class);

        target.mLayoutBlockLayer = Utils.findRequiredViewAsType(source, R.id.rl_block_layer, "field 'mLayoutBlockLayer'", RelativeLayout.class);
        // The description names both the field and the click method so a lookup failure points to
        // each of them.
        view = Utils.findRequiredView(source, R.id.iv_pay_block_layer, "field 'mBlockLayerPic' and method 'onBlockLayerClick'");
        target.mBlockLayerPic = Utils.castView(view, R.id.iv_pay_block_layer, "field 'mBlockLayerPic'", ImageView.class);
        blockLayerPicView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a double tap calls onBlockLayerClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockLayerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pay_block_layer_close, "field 'mBlockLayerClose' and method 'onCloseBlockLayer'");
        target.mBlockLayerClose = Utils.castView(view, R.id.iv_pay_block_layer_close, "field 'mBlockLayerClose'", ImageView.class);
        blockLayerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseBlockLayer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mBack = null;
        target.mScrollView = null;
        target.mLayoutSheet = null;
        target.mTopHolder = null;
        target.mLayoutBack = null;
        target.mCoverBack = null;
        target.mAbnormalView = null;

        target.mLayoutNotice = null;
        target.mNoticeIcon = null;
        target.mNoticeMsg = null;
        target.mRecyclerView = null;

        target.mLayoutBlockLayer = null;
        target.mBlockLayerPic = null;
        target.mBlockLayerClose = null;

        // Removing the listeners drops the click handlers' hold on the target once the views are
        // released.
        blockLayerPicView.setOnClickListener(null);
        blockLayerPicView = null;
        blockLayerCloseView.setOnClickListener(null);
        blockLayerCloseView = null;

        this.target = null;
    }
}
