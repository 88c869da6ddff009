/*
 * Shows exactly one of two inflated labels, a "more" view and a "less" view, to reflect an
 * expanded or collapsed state. Every constructor inflates the children first, so setIsExpand can
 * be called right after construction.
 */
package com.didi.sdk.global.sign.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.sdk.payment.R;

public class ExpandShrinkView extends LinearLayout {

    private View moreView;
    private View lessView;

    public ExpandShrinkView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public ExpandShrinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandShrinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With attachToRoot set to true, the layout's views are added as children of this view and
     * this view is returned, so both lookups search those children.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.one_payment_v_global_pay_list_expand_shrink, this, true);
        moreView = rootView.findViewById(R.id.tv_more);
        lessView = rootView.findViewById(R.id.tv_less);
    }

    /**
     * Passing true shows the less view and hides the more view, and false does the reverse; GONE
     * also frees the hidden view's space.
     */
    public void setIsExpand(boolean isExpand) {
        if (isExpand) {
            moreView.setVisibility(GONE);
            lessView.setVisibility(VISIBLE);
        } else {
            moreView.setVisibility(VISIBLE);
            lessView.setVisibility(GONE);
        }
    }
}
