/*
 * Declares what the payment screen shows as its presenter reports: a loading state, the payment
 * info or a recalculated amount, a failed calculation by type, a pay started from a parameter map,
 * querying and dispatching the result, a fail dialog or a success message.
 */
package com.didi.sdk.payment.view;

import com.didi.sdk.fastframe.view.IView;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayCalculateInfo;
import com.didi.sdk.payment.entity.PayResultInfo;
import com.didi.sdk.payment.entity.PaymentInfo;

import java.util.HashMap;

@Deprecated
public interface IPaymentView extends IView {

    void setContentInitializing();

    void updateView(PaymentInfo data);

    void updateView(PayCalculateInfo info);

    void onCalculationFailed(CalculationInfo.CalculationType type);

    void startPay(HashMap<String, Object> map);

    void queryPayResult();

    void showPayFailDialog();

    void paySuccess(String msg);

    void dispatchResult(PayResultInfo data);
}
