/*
 * Starts a QQ wallet payment from prepay data and turns QQ's reply into the shared pay-method
 * callbacks. The validity check requires `qqParams` to be present. The support check requires QQ
 * to be installed and to support the "pay" API. `onPay` registers `payCallback` with `DIDIPay`,
 * builds a signed `PayApi` request and hands it to QQ's open API. `removeListener` unregisters
 * that callback.
 */
package com.didi.unifiedPay.sdk.qq;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.sdk.pay.DIDIPay;
import com.didi.sdk.util.TextUtil;
import com.didi.unifiedPay.sdk.internal.PayError;
import com.didi.unifiedPay.sdk.internal.PayMethod;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.model.QQPayModel;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * QQ支付
 */
public class QQPayMethod<T extends PrepayInfo> extends PayMethod {
    /**
     * 支付回调 scheme 的前缀
     */
    private static final String SCHEME_PREFIX = "qwalletpay";

    /**
     * Static, so all instances share it: serial numbers run "1", "2", … for each request built in
     * the process.
     */
    private static int serialCounter = 1;
    private static final int INVALID_CODE = -1;

    DIDIPay.PayCallback payCallback = new DIDIPay.PayCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public void onSuccess() {
            // Success from QQ does not end the payment here; it starts polling for the final
            // result.
            initPayResultCheckAlarm();  //启动支付结果轮询
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // A -1 error code is dropped silently, and the caller is not told.
            if (errCode == INVALID_CODE)
                return;

            if (mCallback != null) {
                // Every other failure is reported with error code 5 and QQ's message.
                mCallback.onPayFail(new PayError(5), errMsg);
            }
        }
    };

    public QQPayMethod() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected <T> boolean checkDataValid(T prepayInfo) {
        PrepayInfo info = (PrepayInfo) prepayInfo;
        // A null `info` or missing `qqParams` makes the data invalid.
        if (info == null || info.qqParams == null) {
            return false;
        }
        return true;
    }

    @Override
    protected <T> boolean checkPaySupport(T prepayInfo) {
        // Dereferences without a null check, so it needs data that passed `checkDataValid`.
        QQPayModel model = ((PrepayInfo)prepayInfo).qqParams;
        return isQQPayAvailable(mActivity, model.appId);
    }

    /**
     * 检查手机是否安装QQ客户端及QQ版本是否支持支付功能
     */
    private boolean isQQPayAvailable(Context context, String appId) {
        // As a side effect, the check stores the app id in the inherited `mAppId` field.
        mAppId = appId;

        IOpenApi api = createOpenApi(context, appId);
        boolean isQQInstalled = api.isMobileQQInstalled();
        boolean isSupportApi = api.isMobileQQSupportApi("pay");
        return isQQInstalled && isSupportApi;
    }

    @Override
    public boolean onPay(PrepayInfo prepayInfo) {
        boolean flag = false;
        if (super.onPay(prepayInfo)) {
            // Registered before QQ is launched so the reply has a receiver.
            registerPayCallback(getAppId());

            QQPayModel model = prepayInfo.qqParams;
            String token_id = model.tokenId;
            String bargainor_id = model.bargainorId;
            String signStr = model.sign;
            String nonce = model.nonce;
            PayApi payApi = new PayApi();
            // An empty app id leaves `PayApi`'s own value in place.
            if (!TextUtil.isEmpty(model.appId)) {
                payApi.appId = model.appId;
            }
            payApi.serialNumber = "" + (serialCounter++);
            // For example, app id "123" gives the scheme "qwalletpay123".
            payApi.callbackScheme = SCHEME_PREFIX + payApi.appId;
            payApi.pubAcc = "";
            payApi.pubAccHint = "";
            payApi.nonce = nonce;
            payApi.tokenId = token_id;
            payApi.bargainorId = bargainor_id;
            payApi.sig = signStr;
            payApi.sigType = "HMAC-SHA1";
            // Seconds since the epoch, not milliseconds.
            payApi.timeStamp = System.currentTimeMillis() / 1000L;
            // If the parameters fail QQ's check, nothing is launched and false is returned. The
            // callback registered above stays in place.
            if (payApi.checkParams()) {
                IOpenApi api = createOpenApi(mActivity, payApi.appId);
                api.execApi(payApi);
                flag = true;
            }
        }
        return flag;
    }

    private IOpenApi createOpenApi(Context context, String appId) {
        return OpenApiFactory.getInstance(context, appId);
    }

    private void registerPayCallback(String appId) {
        DIDIPay.getInstance().registerQQPayCallback(appId, payCallback);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        // Unregisters the QQ callback with `DIDIPay` after the base listener cleanup.
        DIDIPay.getInstance().unRegisterQQPayCallback();
    }
}
