/*
 * Declares the payment presenter's steps: load the payment info, recalculate for a changed
 * calculation of a given type, create a pay for a chosen pay entry, and query the pay's result.
 */
package com.didi.sdk.payment.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayInfo;

@Deprecated
public interface IPaymentPresenter extends IPresenter {

    void getPaymentInfo(DidiPayData.Param param);

    void payCalculate(DidiPayData.Param param, CalculationInfo calc, CalculationInfo.CalculationType type);

    void createPay(DidiPayData.Param param, PayInfo.Pay pay);

    void queryPay(DidiPayData.Param param);
}
