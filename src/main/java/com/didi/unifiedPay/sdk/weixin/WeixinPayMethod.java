/*
 * Runs a WeChat payment for a PrepayInfo. The caller first checks that the data carries
 * weixinParams, then asks WXPayHelper whether the installed WeChat app can pay for that app id.
 * onPay then registers payCallback with DIDIPay under the app id and hands WXPayHelper a flat
 * parameter map. Pay channel 173 switches both the support check and the pay call to the HK
 * variants. The outcome comes back only through payCallback, and removeListener drops that
 * registration again.
 */
package com.didi.unifiedPay.sdk.weixin;

import com.didi.sdk.pay.DIDIPay;
import com.didi.sdk.payment.UnsupportException;
import com.didi.sdk.payment.wxapi.WXPayHelper;
import com.didi.unifiedPay.sdk.internal.PayError;
import com.didi.unifiedPay.sdk.internal.PayMethod;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.model.WeixinPayModel;

import java.util.HashMap;

public class WeixinPayMethod<T extends PrepayInfo> extends PayMethod {

    private static final int CANCEL_CODE = -2;

    private WXPayHelper wxPayHelper = new WXPayHelper();

    /**
     * On success nothing is reported directly; initPayResultCheckAlarm starts the result check
     * instead. On failure, code -2 maps to PayError(1) and any other code to PayError(5), for
     * example -1 gives 5; the failure is dropped when mCallback is null.
     */
    DIDIPay.PayCallback payCallback = new DIDIPay.PayCallback() {
        @Override
        public void onSuccess() {
            initPayResultCheckAlarm();
        }

        @Override
        public void onFail(int code, String msg) {
            if (mCallback != null) {
                int payCode;
                if (code == CANCEL_CODE) {
                    payCode = 1;
                } else {
                    payCode = 5;
                }
                mCallback.onPayFail(new PayError(payCode), msg);
            }
        }
    };


    @Override
    protected <T> boolean checkDataValid(T data) {
        PrepayInfo prepayInfo = (PrepayInfo) data;
        // Returns false for null data or a missing weixinParams, so checkPaySupport's unguarded
        // weixinParams access relies on this check having passed.
        return prepayInfo != null && prepayInfo.weixinParams != null;
    }

    @Override
    public <T> boolean checkPaySupport(T data) throws UnsupportException {
        PrepayInfo prepayInfo = (PrepayInfo) data;
        try {
            // mAppId is stored here, so the support check must run before onPay registers the
            // callback for the app id.
            this.mAppId = prepayInfo.weixinParams.appId;
            // An UnsupportException from either helper call reaches the caller unchanged.
            return isHongKong() ? wxPayHelper.isSupportHK(mActivity, mAppId) : wxPayHelper.isSupport(mActivity, mAppId);
    } catch (UnsupportException e) {
            throw e;
        }
    }

    @Override
    public boolean onPay(PrepayInfo prepayInfo) {
        if (super.onPay(prepayInfo)) {
            // The callback is registered before the pay call so that a result arriving during the
            // WeChat hand-off has a listener.
            registerCallback(getAppId());
            WeixinPayModel model = prepayInfo.weixinParams;
            if (isHongKong()) {
                wxPayHelper.payHK(mActivity, buildPayParams(model));
            } else {
                wxPayHelper.pay(mActivity, buildPayParams(model));
            }
            return true;
        }
        return false;
    }

    private boolean isHongKong() {
        return getPayChannel() == 173;
    }

    /**
     * Copies the model fields under the key names the helper reads and adds a constant
     * businessType of "1".
     */
    private HashMap<String, Object> buildPayParams(WeixinPayModel model) {
        HashMap<String, Object> payParams = new HashMap<>();
        payParams.put("appid", model.appId);
        payParams.put("partnerid", model.partnerId);
        payParams.put("prepayid", model.prepayId);
        payParams.put("noncestr", model.nonceStr);
        payParams.put("timestamp", model.timestamp);
        payParams.put("package", model.packageName);
        payParams.put("sign", model.sign);
        payParams.put("businessType", "1");
        return payParams;
    }

    private void registerCallback(String wxId) {
        DIDIPay.getInstance().registerWXPayCallback(wxId, payCallback);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        // The WeChat callback registration is global on the DIDIPay singleton, so it is cleared
        // here along with the base listeners.
        DIDIPay.getInstance().unRegisterWXPayCallback();
    }
}
