/*
 * The constructor builds the rows in code, top to bottom. Clicks on the fee detail row, close
 * button, pay button, pay-method rows and deduction rows go to the PayViewListener given to
 * setListener; until it is set they do nothing. The presenter fills the screen through
 * IGlobalPayView: the title setters share one TextView and the fee setters share another, while
 * loading, error and query states all write into the single status line. channels and
 * selectedIndex keep the last channel list for getPayMethod, and errorEvent marks a shown error
 * until its retry is tapped.
 */
package com.didi.unifiedPay.component.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unifiedPay.component.model.PayChannelItem;
import com.didi.unifiedPay.component.model.PayErrorEvent;
import com.didi.unifiedPay.component.model.PayTypes;
import com.didi.unifiedPay.component.view.PayBizType;
import com.didi.unifiedPay.component.view.PayBtnState;
import com.didi.unifiedPay.component.view.VoucherViewConfig;

import global.didi.pay.IGlobalPayView;
import global.didi.pay.model.GlobalPayType;
import global.didi.pay.view.GlobalPaymentCheckView;

import java.util.List;

/**
 * The cashier screen: title, amount, the fee detail row, the deductions, the pay method the presenter hands over
 * (a row that opens the pay-method list), status line and the pay button; the user's actions go to the presenter
 * as {@link PayViewListener} calls. The view chooses no channel itself: the presenter pays with the bill's.
 */
public class UnifiedPayView extends LinearLayout implements IGlobalPayView {

    private final TextView titleView;
    private final TextView feeView;
    private final TextView feeDetailView;
    private final LinearLayout deductionGroup;
    private final LinearLayout channelGroup;
    private final TextView statusView;
    private final Button payButton;
    private final Button closeButton;
    private PayViewListener listener;
    private List<PayChannelItem> channels;
    /**
     * -1 means no selection; getPayMethod then returns "".
     */
    private int selectedIndex = -1;
    private PayErrorEvent errorEvent;

    public UnifiedPayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        closeButton = new Button(context);
        closeButton.setText(android.R.string.cancel);
        titleView = new TextView(context);
        feeView = new TextView(context);
        feeDetailView = new TextView(context);
        // Hidden until setJumpableItem supplies a non-empty title.
        feeDetailView.setVisibility(GONE);
        deductionGroup = new LinearLayout(context);
        deductionGroup.setOrientation(VERTICAL);
        channelGroup = new LinearLayout(context);
        channelGroup.setOrientation(VERTICAL);
        statusView = new TextView(context);
        payButton = new Button(context);
        addView(closeButton);
        addView(titleView);
        addView(feeView);
        addView(feeDetailView);
        addView(deductionGroup);
        addView(channelGroup);
        addView(statusView);
        addView(payButton);
        feeDetailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowFeeDetailClick();
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseBtnClick();
                }
            }
        });
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Disabled at the tap so a second tap cannot start another payment;
                    // setPayBtnState(ENABLE) or resetViewClickable turns it back on.
                    payButton.setEnabled(false);
                    listener.onPayButtonClick();
                }
            }
        });
    }

    @Override
    public void updateThirdPartPayView(List<PayChannelItem> channelList, int selectedIndex, boolean enable) {
        channels = channelList;
        this.selectedIndex = selectedIndex;
        // The rows are rebuilt from scratch on each call; a null list leaves the group empty.
        channelGroup.removeAllViews();
        for (int i = 0; channelList != null && i < channelList.size(); i++) {
            final PayChannelItem item = channelList.get(i);
            GlobalPayType type = new GlobalPayType();
            type.channelId = item.channelId;
            // For example, payName "Card" with payNumber "1234" shows "Card 1234"; a null or empty
            // number shows just "Card".
            type.name = TextUtils.isEmpty(item.payNumber) ? item.payName : item.payName + " " + item.payNumber;
            type.iconUrl = item.iconUrl;
            GlobalPaymentCheckView row = new GlobalPaymentCheckView(getContext());
            row.setCurrentSelectedType(type);
            row.setEnabled(enable);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Every row passes 0 as the first argument; only the row's item tells the
                        // rows apart.
                        listener.onPayItemSelected(0, item);
                    }
                }
            });
            channelGroup.addView(row);
        }
    }

    @Override
    public void setListener(PayViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBizType(PayBizType bizType) {
        // one cashier for every business here: the bill's own texts tell them apart
    }

    @Override
    public void setTitle(boolean isError, String title, String subTitle) {
        // Only the title is shown; isError and subTitle do not change the screen.
        titleView.setText(title);
    }

    @Override
    public void setTitle(boolean isError, boolean isSupportBack, String title, String subTitle) {
        titleView.setText(title);
    }

    @Override
    public void setTotalFee(String fee, boolean withUnit) {
        // The fee text is shown as given; withUnit is not used.
        feeView.setText(fee);
    }

    @Override
    public void setTotalFeeByBiz(String feeText) {
        feeView.setText(feeText);
    }

    @Override
    public void setTotalFeeWithUnit(String feeText) {
        feeView.setText(feeText);
    }

    @Override
    public void setJumpableItem(String title) {
        feeDetailView.setText(title);
        // An empty or null title hides the row again, which also removes its click target.
        feeDetailView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void addDeductionItem(final VoucherViewConfig config) {
        TextView row = new TextView(getContext());
        // For example, name "Coupon", value "-5" and showRightIcon give "Coupon  -5 >"; the row
        // takes clicks only when canClick is set.
        row.setText(config.name + "  " + config.value + (config.showRightIcon ? " >" : ""));
        if (config.canClick) {
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeductionItemClick(config);
                    }
                }
            });
        }
        deductionGroup.addView(row);
    }

    @Override
    public void removeAllDeductions() {
        // addDeductionItem only appends, so this must run before a refill, or rows pile up.
        deductionGroup.removeAllViews();
    }

    @Override
    public void setCancelableForThirdPay(boolean cancelable) {
        // This and setCloseIconEnable both drive the close button, so the later call wins.
        closeButton.setEnabled(cancelable);
    }

    @Override
    public void setPayBtnState(PayBtnState state) {
        // Any state other than ENABLE disables the button.
        payButton.setEnabled(state == PayBtnState.ENABLE);
    }

    @Override
    public void setPayBtnText(String text) {
        payButton.setText(text);
    }

    @Override
    public void showLoadingPop(int stateType) {
        statusView.setText("…");
    }

    @Override
    public void hideLoadingPop(boolean isInfo) {
        statusView.setText("");
    }

    @Override
    public void showErrorView(final OnClickListener retryListener) {
        // A non-null errorEvent is what isShowErrorView reports; its code is 0 and it has no
        // message.
        errorEvent = new PayErrorEvent(0, null);
        statusView.setText(android.R.string.dialog_alert_title);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker and the click handler are cleared before retrying, so one error gives
                // at most one retry per tap.
                errorEvent = null;
                statusView.setOnClickListener(null);
                retryListener.onClick(v);
            }
        });
    }

    @Override
    public PayErrorEvent isShowErrorView() {
        return errorEvent;
    }

    @Override
    public void showSuccessView(boolean show) {
        // No success screen is drawn: a true value goes straight to the listener's onPaySuccess,
        // and false does nothing.
        if (show && listener != null) {
            listener.onPaySuccess();
        }
    }

    @Override
    public void showQueryPayResultView(boolean show) {
        statusView.setText(show ? "…" : "");
    }

    @Override
    public void setCloseIconEnable(boolean enable) {
        closeButton.setEnabled(enable);
    }

    @Override
    public void resetViewClickable() {
        payButton.setEnabled(true);
        closeButton.setEnabled(true);
    }

    @Override
    public String getPayMethod() {
        // For example, two channels with selectedIndex 1 and that channel's id 150 give "150"; a
        // null list, -1 or an out-of-range index gives "".
        return channels != null && selectedIndex >= 0 && selectedIndex < channels.size()
                ? String.valueOf(channels.get(selectedIndex).channelId) : "";
    }

    @Override
    public PayTypes getPayMethodTypes() {
        // the method is chosen in the pay-method list, which changes the bill: the presenter pays with the bill's
        return null;
    }
}
