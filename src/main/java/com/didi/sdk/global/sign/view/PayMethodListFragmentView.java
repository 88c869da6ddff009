/*
 * Builds its children once, in a fixed vertical order: title, pay-method heading and rows,
 * promotion heading and rows, rule link, and empty text. The two show methods switch between the
 * empty text and all other children by walking every child. updateContentView keeps the page info
 * for the rule click and for getPageInfo, fills the texts, and hands both lists to the inherited
 * card view manager. The view starts in content mode.
 */
package com.didi.sdk.global.sign.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.global.sign.model.data.PayMethodPageInfo;
import com.didi.sdk.payment.R;

/**
 * The pay-method page: title, the pay methods, the promotions and the rule link, or an empty view.
 */
public class PayMethodListFragmentView extends PayMethodBaseFragmentView {

    private TextView titleView;
    private TextView payMethodTitleView;
    private LinearLayout payMethodContainer;
    private TextView promotionTitleView;
    private LinearLayout promotionContainer;
    private TextView ruleView;
    private TextView emptyView;
    /**
     * The last data given to updateContentView, null included. The activity reads it through
     * getPageInfo when going back.
     */
    private PayMethodPageInfo pageInfo;

    public PayMethodListFragmentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = addText();
        payMethodTitleView = addText();
        payMethodContainer = addContainer();
        promotionTitleView = addText();
        promotionContainer = addContainer();
        ruleView = addText();
        // The text is fixed. Whether the link shows is decided in updateContentView by the rule
        // url.
        ruleView.setText(R.string.one_payment_global_pay_list_rule);
        ruleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayMethodPageEventListener != null) {
                    // Passes the page info current at click time, which is null before any update.
                    mPayMethodPageEventListener.onPageClickEvent(v, pageInfo);
                }
            }
        });
        emptyView = addText();
        emptyView.setText(R.string.one_payment_global_pay_list_empty);
        // Hides the empty text from the start.
        showContentView();
    }

    /**
     * Each child is appended at the end, so the call order in the constructor is the on-screen
     * order.
     */
    private TextView addText() {
        TextView text = new TextView(mContext);
        addView(text);
        return text;
    }

    private LinearLayout addContainer() {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(VERTICAL);
        addView(container);
        return container;
    }

    @Override
    public void showEmptyView() {
        // Every child other than the empty view is hidden, including any added later.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == emptyView ? VISIBLE : GONE);
        }
    }

    @Override
    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            // Makes every child except the empty view visible, whatever visibility
            // updateContentView set on it.
            getChildAt(i).setVisibility(getChildAt(i) == emptyView ? GONE : VISIBLE);
        }
    }

    @Override
    public void updateContentView(PayMethodPageInfo data) {
        // Stored before the null check, so a null update clears the stored page while leaving the
        // shown texts and rows as they were.
        pageInfo = data;
        if (data == null) {
            return;
        }
        titleView.setText(data.title);
        payMethodTitleView.setText(data.payMethodTitle);
        // The rule link shows only for a non-null, non-empty rule url.
        ruleView.setVisibility(data.ruleUrl == null || data.ruleUrl.isEmpty() ? GONE : VISIBLE);
        // Both containers feed the one list of card views, so the promotions go first and the
        // pay methods, whose rows are selected, last.
        promotionTitleView.setText(data.promotionTitle);
        // A null promotion list inserts no promotion rows. The pay list is passed on even when
        // null.
        if (data.promotionList != null) {
            mCardViewManager.insertPromotionView(promotionContainer, data.promotionList);
        }
        mCardViewManager.insertPayMethodView(payMethodContainer, data.payList);
    }

    /**
     * Returns the last data passed to updateContentView, or null.
     */
    public PayMethodPageInfo getPageInfo() {
        return pageInfo;
    }
}
