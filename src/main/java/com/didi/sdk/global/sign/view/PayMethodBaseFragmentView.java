/*
 * Base LinearLayout that draws payment method cards by acting as the ICardViewControl of its own
 * ContainerViewManager, recording every card it adds in mPayMethodViewList. Each card gets a click
 * listener bound to its item: style 1 items change the selection across all recorded cards and
 * then notify the PayMethodPageEventListener, style 2 items only notify it. A
 * ProgressDialogFragment is shown through a FragmentManager that must be set first. showEmptyView,
 * showContentView and updateContentView are left to subclasses.
 */
package com.didi.sdk.global.sign.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.global.sign.model.data.PayMethodPageInfo;
import com.didi.sdk.global.sign.widget.PayMethodCardView;
import com.didi.sdk.payment.R;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责渲染各个类型的支付方式
 */
public abstract class PayMethodBaseFragmentView extends LinearLayout implements ContainerViewManager.ICardViewControl,
        IPayMethodListView<PayMethodPageInfo> {

    protected Context mContext;

    /**
     * Every card added since the last removeCardViews; selectMethod walks it to set selection
     * state.
     */
    protected List<PayMethodCardView> mPayMethodViewList; // 含卡列表

    protected ContainerViewManager mCardViewManager;
    protected PayMethodPageEventListener mPayMethodPageEventListener;

    private FragmentManager fragmentManager;

    private ProgressDialogFragment progressDialog;
    private boolean progressDialogShowing;

    public PayMethodBaseFragmentView(Context context) {
        super(context);
        this.mContext = context;
        this.mPayMethodViewList = new ArrayList<>();
        // Passing this makes the manager build rows through addCardView and removeCardViews below.
        this.mCardViewManager = new ContainerViewManager(context, this);
    }

    public PayMethodBaseFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mPayMethodViewList = new ArrayList<>();
        this.mCardViewManager = new ContainerViewManager(context, this);
    }

    @Override
    public void showProgressDialog(String content) {
        // The flag stops a second dialog from being stacked while one is showing.
        if (progressDialogShowing) {
            return;
        }
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(content, true);
        // Without a FragmentManager the dialog is created but never shown, and the flag stays
        // false.
        if (!progressDialog.isAdded() && fragmentManager != null) {
            progressDialog.show(fragmentManager, "");
            progressDialogShowing = true;
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Dismisses only the most recently created dialog.
        progressDialogShowing = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }

    public void setPayMethodPageEventListener(PayMethodPageEventListener eventListener) {
        mPayMethodPageEventListener = eventListener;
    }

    @Override
    public void addCardView(LinearLayout container, PayMethodItemInfo payMethodItemInfo) {
        if (container == null || payMethodItemInfo == null) {
            return;
        }
        // Each row gets its own listener bound to this item and is recorded so later selections
        // can update it.
        PayMethodCardView methodView = new PayMethodCardView(mContext);
        methodView.setPayMethodItemInfo(payMethodItemInfo);
        methodView.setMethodClickListener(new MethodClickListener(payMethodItemInfo));
        updateContentDescription(methodView, payMethodItemInfo);
        container.addView(methodView);
        mPayMethodViewList.add(methodView);
    }

    @Override
    public void removeCardViews(LinearLayout container) {
        if (container != null) {
            // Removes every child, separators included, not only card views.
            container.removeAllViews();
        }
        if (mPayMethodViewList != null && mPayMethodViewList.size() > 0) {
            mPayMethodViewList.clear();
        }
    }

    /**
     * Sets accessibility text: enabled cash (153) uses a fixed prompt, enabled cards (150) wrap
     * the name in two prompts, disabled ones fall back to name or description; other channels are
     * left unchanged.
     */
    private void updateContentDescription(PayMethodCardView payMethodCardView, PayMethodItemInfo payMethodItemInfo) {
        if (payMethodItemInfo.channelId == 153) {
            if (payMethodItemInfo.isEnabled) {
                payMethodCardView.setContentDescription(getResources().getString(R.string.one_payment_global_help_paylist_select_cash));
            } else {
                payMethodCardView.setContentDescription(payMethodItemInfo.name);
            }
        } else if (payMethodItemInfo.channelId == 150) {
            if (payMethodItemInfo.isEnabled) {
                String prompt1 = getResources().getString(R.string.one_payment_global_help_paylist_select_card_1);
                String prompt2 = getResources().getString(R.string.one_payment_global_help_paylist_select_card_2);
                payMethodCardView.setContentDescription(prompt1 + payMethodItemInfo.name + prompt2);
            } else {
                payMethodCardView.setContentDescription(payMethodItemInfo.description);
            }
        }
    }

    public interface PayMethodPageEventListener {

        /**
         * Sent for style-1 items after the selection has been updated.
         */
        void onPayMethodSelectEvent(View view, PayMethodItemInfo payMethodItemInfo);

        /**
         * Sent for style-2 items, such as the card group header and greyed-out cards, with no
         * selection change.
         */
        void onPayMethodClickEvent(View view, PayMethodItemInfo payMethodItemInfo);

        void onPageClickEvent(View view, PayMethodPageInfo payMethodPageInfo);
    }

    private class MethodClickListener implements OnClickListener {
        public PayMethodItemInfo payMethodItemInfo;

        public MethodClickListener(PayMethodItemInfo payMethodItemInfo) {
            this.payMethodItemInfo = payMethodItemInfo;
        }

        @Override
        public void onClick(View view) {
            if (payMethodItemInfo == null) {
                return;
            }
            // Disabled items and an empty card list ignore taps; styles other than 1 and 2 do
            // nothing.
            if (!payMethodItemInfo.isEnabled) {
                return;
            }
            if (mPayMethodViewList == null || mPayMethodViewList.size() == 0) {
                return;
            }
            if (payMethodItemInfo.style == 1) {
                selectMethod(view);
            } else if (payMethodItemInfo.style == 2) {
                clickMethod(view);
            }
        }

        private void selectMethod(View view) {
            // Example: tapping card index "2" of channel 150 selects only the 150 row whose card
            // index is "2" and deselects all other rows; tapping channel 153 selects every 153
            // row.
            int channelId = payMethodItemInfo.channelId;
            String itemCardIndex = payMethodItemInfo.cardIndex;
            for (PayMethodCardView payMethodCardView : mPayMethodViewList) {
                if (payMethodCardView.getChannelId() == channelId) {
                    if (payMethodCardView.getChannelId() == 150) {
                        // An empty cardIndex matches nothing, so every channel-150 row is
                        // deselected.
                        if (!TextUtils.isEmpty(itemCardIndex) && itemCardIndex.equals(payMethodCardView.getCardIndex())) {
                            payMethodCardView.setIsSelected(true);
                        } else {
                            payMethodCardView.setIsSelected(false);
                        }
                    } else {
                        payMethodCardView.setIsSelected(true);
                    }
                } else {
                    payMethodCardView.setIsSelected(false);
                }
            }
            if (mPayMethodPageEventListener != null) {
                mPayMethodPageEventListener.onPayMethodSelectEvent(view, payMethodItemInfo);
            }
        }

        private void clickMethod(View view) {
            if (mPayMethodPageEventListener != null) {
                mPayMethodPageEventListener.onPayMethodClickEvent(view, payMethodItemInfo);
            }
        }
    }
}
