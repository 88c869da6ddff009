/*
 * Holds the app ids and result callbacks that the WeChat and QQ entry activities read when a
 * payment result arrives, and callers register through the one instance returned by getInstance. A
 * single PayCallback is shared by both channels, while each channel has its own typed listener.
 * Each register call stores the app id and clears the other kind of hook it competes with, so the
 * most recent registration decides which hooks are set.
 */
package com.didi.sdk.pay;

import android.support.annotation.Nullable;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.util.SingletonHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class DIDIPay {

    private IWXPayCompleteListener iwxPayCompleteListener;

    private QQPayCompleteListener qqPayCompleteListener;

    /**
     * Shared by both channels: registering a PayCallback for QQ replaces one registered for
     * WeChat, and either listener registration nulls it.
     */
    private PayCallback payCallback;

    private String qqAppId;

    private String wxAppId;

    private DIDIPay() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static DIDIPay getInstance() {
        return SingletonHolder.getInstance(DIDIPay.class);
    }

    /**
     * SDK外部注册微信回调（三方用法）
     */
    public void registerWXPayCallback(String wxAppId, PayCallback payCallback) {
        this.wxAppId = wxAppId;
        this.payCallback = payCallback;
        iwxPayCompleteListener = null;
    }

    /**
     * SDK外部注册微信回调
     */
    public void registerWXPayCallback(String wxAppId, IWXPayCompleteListener listener) {
        this.wxAppId = wxAppId;
        iwxPayCompleteListener = listener;
        // This also drops a PayCallback registered through registerQQPayCallback, while the QQ
        // listener is kept.
        payCallback = null;
    }

    public void registerQQPayCallback(String qqAppId, PayCallback payCallback) {
        this.qqAppId = qqAppId;
        this.payCallback = payCallback;
        qqPayCompleteListener = null;
    }

    /**
     * SDK外部注册QQ支付回调
     */
    public void registerQQPayCallback(String qqAppId, QQPayCompleteListener listener) {
        this.qqAppId = qqAppId;
        qqPayCompleteListener = listener;
        payCallback = null;
    }

    /**
     * Clears the shared callback for both channels; app ids and listeners stay as they are.
     */
    public void unRegisterPayCallback() {
        payCallback = null;
    }

    public void unRegisterWXPayCallback() {
        iwxPayCompleteListener = null;
    }

    public void unRegisterQQPayCallback() {
        qqPayCompleteListener = null;
    }

    public String getWXAppId() {
        return wxAppId;
    }

    public String getQQAppID() {
        return qqAppId;
    }

    @Nullable
    public PayCallback getPayCallback() {
        return payCallback;
    }

    @Nullable
    public IWXPayCompleteListener getIWXPayCompleteListener() {
        return iwxPayCompleteListener;
    }

    @Nullable
    public QQPayCompleteListener getQQPayCompleteListener() {
        return qqPayCompleteListener;
    }

    public interface PayCallback {
        void onSuccess();
        void onFail(int errCode, String errStr);
    }

    /**
     * 支付回调
     *
     */
    public interface IWXPayCompleteListener {
        void onComplete(BaseResp baseResp);
    }

    public interface QQPayCompleteListener {
        void onComplete(BaseResponse baseResponse);
    }

}
