/*
 * Declares the cashier screen a presenter drives: title, total fee, deduction rows, pay button,
 * loading pop, and the error, success and result-query views. It also declares PayViewListener,
 * through which the screen reports clicks and selections to the listener given to setListener.
 */
package com.didi.unifiedPay.component.view;

import android.view.View;

import com.didi.unifiedPay.component.model.PayChannelItem;
import com.didi.unifiedPay.component.model.PayErrorEvent;
import com.didi.unifiedPay.component.model.PayItem;
import com.didi.unifiedPay.component.model.PayTypes;
import com.didi.unifiedPay.component.model.PlatformPayItem;

/**
 * The cashier's screen: title, total, deductions, pay button, loading, error and success states.
 */
public interface IPayView {

    void setListener(PayViewListener listener);

    void setBizType(PayBizType bizType);

    void setTitle(boolean isError, String title, String subTitle);

    void setTitle(boolean isError, boolean isSupportBack, String title, String subTitle);

    void setTotalFee(String fee, boolean withUnit);

    void setTotalFeeByBiz(String feeText);

    void setTotalFeeWithUnit(String feeText);

    void setJumpableItem(String title);

    /**
     * The config carries the row's name, value, canClick flag, right-icon flag and deductionType.
     */
    void addDeductionItem(VoucherViewConfig config);

    void removeAllDeductions();

    void setCancelableForThirdPay(boolean cancelable);

    /**
     * Takes one of PayBtnState's three values: ENABLE, DISABLE or LOADING.
     */
    void setPayBtnState(PayBtnState state);

    void setPayBtnText(String text);

    void showLoadingPop(int stateType);

    void hideLoadingPop(boolean isInfo);

    void showErrorView(View.OnClickListener retryListener);

    PayErrorEvent isShowErrorView();

    void showSuccessView(boolean show);

    void showQueryPayResultView(boolean show);

    void setCloseIconEnable(boolean enable);

    void resetViewClickable();

    String getPayMethod();

    PayTypes getPayMethodTypes();

    /**
     * Each method reports one user action; the pay item callbacks pass the item type together with
     * the chosen channel or platform item.
     */
    interface PayViewListener {
        void onCloseBtnClick();

        void onPayButtonClick();

        void onShowFeeDetailClick();

        /**
         * Receives the config of the tapped deduction row, whose deductionType tells a voucher row
         * from other rows.
         */
        void onDeductionItemClick(VoucherViewConfig voucherViewConfig);

        void onPayItemSelected(int payItemType, PayChannelItem payChannelItem);

        void itemClicked(int type, PlatformPayItem platformPayItem);

        void onThirdPartPayItemClicked(int type, PayItem payItem);

        void onExpandAllThirdPayItemByUser();

        void unSelectThirdPartItem(int type, PayChannelItem payChannelItem);

        void onPlatformItemSelectChange(int payItemType, boolean select, PlatformPayItem platformPayItem, boolean needDowngradeWechat);

        void onShowQueryPayResultView();

        void onPaySuccess();
    }
}
