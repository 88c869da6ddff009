package com.didi.unifiedPay.sdk.internal;

import android.support.v4.app.FragmentManager;

import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayParamObject;
import com.didi.unifiedPay.sdk.model.SignObj;

/**
 * The cashier: bill from the server, choice of channel and coupon, prepay, the channel's pay, and the server's
 * pay status afterwards.
 */
public interface IUnifiedPayApi {

    void init(int bid, String oid, FragmentManager fragmentManager);

    void setPayParam(PayParam payParam);

    void setOfflineEnv(String offlineEnv);

    void getPayInfo(PayServiceCallback<PayInfo> callback);

    void changePayInfo(int type, PayServiceCallback<PayInfo> callback);

    void changeCoupon(String couponId);

    void changePayChannel(int channelId, String subId);

    void registerCallback(PayCallback callback);

    void doPay(PayParamObject payParam);

    void syncPayResultFromServer(int timeoutMillis);

    void onDestroy();

    /**
     * What a pay attempt comes to.
     */
    interface PayCallback {
        void onPayStart();

        void onPaySuccess();

        void onPayFail(PayError error, String msg);

        /** The channel answered; the server's status is being asked (needQuery) or the asking ended unpaid. */
        void onQueryResult(boolean needQuery);

        void gotoSignPay(int requestCode, int signType, SignObj signObj);
    }
}
