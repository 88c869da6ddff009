package com.didi.sdk.payment.entity;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.R;

import java.io.Serializable;

/**
 * 支付结果查询: payStatus 1 paid, 0 not paid yet, 2 failed; msg the server's text.
 */
public class PayResultInfo implements Serializable {
    public static final int STATUS_PAID = 1;

    public int payStatus;
    public String msg;

    /**
     * The result the page hands back: code 1 when paid, with the server's text or the page's own.
     */
    public DidiPayData.Result getResult(Context context) {
        DidiPayData.Result result = new DidiPayData.Result();
        result.code = payStatus == STATUS_PAID ? 1 : 0;
        result.message = !TextUtils.isEmpty(msg) ? msg : context.getString(
                payStatus == STATUS_PAID ? R.string.one_payment_pay_completion : R.string.one_payment_error_message);
        return result;
    }
}
