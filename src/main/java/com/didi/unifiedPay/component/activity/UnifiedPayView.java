package com.didi.unifiedPay.component.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.didi.unifiedPay.component.model.PayChannelItem;
import com.didi.unifiedPay.component.model.PayErrorEvent;
import com.didi.unifiedPay.component.model.PayTypes;
import com.didi.unifiedPay.component.view.PayBizType;
import com.didi.unifiedPay.component.view.PayBtnState;
import com.didi.unifiedPay.component.view.VoucherViewConfig;

import global.didi.pay.IGlobalPayView;

import java.util.List;

/**
 * The cashier screen: title, amount, one row per third-party channel, status line and the pay
 * button; the user's actions go to the presenter as {@link PayViewListener} calls.
 */
public class UnifiedPayView extends LinearLayout implements IGlobalPayView {

    private final TextView titleView;
    private final TextView feeView;
    private final RadioGroup channelGroup;
    private final TextView statusView;
    private final Button payButton;
    private final Button closeButton;
    private PayViewListener listener;
    private List<PayChannelItem> channels;
    private PayErrorEvent errorEvent;
    private final RadioGroup.OnCheckedChangeListener channelListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener != null && channels != null && checkedId >= 0 && checkedId < channels.size()) {
                listener.onPayItemSelected(0, channels.get(checkedId));
            }
        }
    };

    public UnifiedPayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        closeButton = new Button(context);
        closeButton.setText(android.R.string.cancel);
        titleView = new TextView(context);
        feeView = new TextView(context);
        channelGroup = new RadioGroup(context);
        statusView = new TextView(context);
        payButton = new Button(context);
        addView(closeButton);
        addView(titleView);
        addView(feeView);
        addView(channelGroup);
        addView(statusView);
        addView(payButton);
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
                    payButton.setEnabled(false);
                    listener.onPayButtonClick();
                }
            }
        });
    }

    @Override
    public void updateThirdPartPayView(List<PayChannelItem> channelList, int selectedIndex, boolean enable) {
        channels = channelList;
        channelGroup.setOnCheckedChangeListener(null);
        channelGroup.removeAllViews();
        for (int i = 0; channelList != null && i < channelList.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i);
            button.setText(channelList.get(i).payName);
            button.setEnabled(enable);
            channelGroup.addView(button);
        }
        if (selectedIndex >= 0) {
            channelGroup.check(selectedIndex);
        }
        channelGroup.setOnCheckedChangeListener(channelListener);
    }

    @Override
    public void setListener(PayViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBizType(PayBizType bizType) {
    }

    @Override
    public void setTitle(boolean isError, String title, String subTitle) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(boolean isError, boolean isSupportBack, String title, String subTitle) {
        titleView.setText(title);
    }

    @Override
    public void setTotalFee(String fee, boolean withUnit) {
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
    }

    @Override
    public void addDeductionItem(VoucherViewConfig config) {
    }

    @Override
    public void removeAllDeductions() {
    }

    @Override
    public void setCancelableForThirdPay(boolean cancelable) {
        closeButton.setEnabled(cancelable);
    }

    @Override
    public void setPayBtnState(PayBtnState state) {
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
        errorEvent = new PayErrorEvent(0, null);
        statusView.setText(android.R.string.dialog_alert_title);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
        int checked = channelGroup.getCheckedRadioButtonId();
        return channels != null && checked >= 0 && checked < channels.size() ? String.valueOf(channels.get(checked).channelId) : "";
    }

    @Override
    public PayTypes getPayMethodTypes() {
        int checked = channelGroup.getCheckedRadioButtonId();
        if (channels == null || checked < 0 || checked >= channels.size()) {
            // nothing shown here is chosen: the presenter pays with the channel the bill has selected
            return null;
        }
        PayTypes types = new PayTypes();
        types.thirdPartPayType = channels.get(checked).channelId;
        return types;
    }
}
