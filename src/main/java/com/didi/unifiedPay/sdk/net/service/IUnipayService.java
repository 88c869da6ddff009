/*
 * Declares the cashier calls a client makes. Each fetching call reports back through a
 * PayServiceCallback typed by its result: PayInfo for getPayInfo, changePayInfo and
 * getDepositInfo, PrepayInfo for prepay, PayStatus for getPayStatus, BasicPayInfo for
 * getBasicPayInfo and Object for billConfirm.
 */
package com.didi.unifiedPay.sdk.net.service;

import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.BasicPayInfo;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayStatus;
import com.didi.unifiedPay.sdk.model.PrepayInfo;

/**
 * Calls to the cashier server: bill, prepay, pay status, and the choices that go with the next call.
 */
public interface IUnipayService {

    void setOfflineEnv(String offline_env);

    void setTerminalId(int terminal_id);

    void resetDomain(int domainType);

    void billConfirm(int payType, PayServiceCallback<Object> serviceCallback);

    void getDepositInfo(String driver_id, String cityId, String businessType, PayServiceCallback<PayInfo> serviceCallback);

    void getBasicPayInfo(PayServiceCallback<BasicPayInfo> callback);

    void getPayInfo(PayServiceCallback<PayInfo> callback);

    void prepay(String appid, String session_id, PayServiceCallback<PrepayInfo> callback);

    void getPayStatus(PayServiceCallback<PayStatus> callback);

    void changePayInfo(int type, PayServiceCallback<PayInfo> callback);

    /**
     * The four change methods take no callback and return nothing; changePayChannel carries a
     * sub-channel id along with the channel type.
     */
    void changeCoupon(String coupon_id);

    void changeYuekaorDachejin(String deduct_id, int has_ductcion);

    void changeEnterprisePayType(int payType);

    void changePayChannel(int channelType, String subId);

    void onDestroy();

    /**
     * Runs on a parsed answer before the caller's callback.
     */
    interface Interceptor<T> {
        /**
         * The answer arrives as Object whatever T is, so an implementation must cast it itself.
         */
        void onSuccess(Object o);
    }
}
