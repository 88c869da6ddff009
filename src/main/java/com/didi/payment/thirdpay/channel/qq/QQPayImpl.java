/*
 * Drives QQ wallet payments through the QQ OpenApi SDK and opens signing URLs. registerApp must
 * come first: it creates openApi and stores the app id that QQPayEntryActivity later needs.
 * Without it, isSupportPay and isInstalled return false, so pay fails. pay builds a PayApi from
 * the sign-info map and hands it to the SDK. The payment's outcome arrives later through
 * QQPayEntryActivity, while this class dispatches only immediate failures, synchronously on the
 * calling thread.
 */
package com.didi.payment.thirdpay.channel.qq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.IQQPayApi;
import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;

public class QQPayImpl implements IQQPayApi {
    private static final String LOG_TAG = "QQPay";

    private Context context;
    /**
     * Null until registerApp succeeds, and null again after unregisterApp.
     */
    private IOpenApi openApi;

    public QQPayImpl(Context context) {
        this.context = context;
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    @Override
    public void registerApp(String appId) {
        // An empty app id or a missing Context leaves openApi and the stored app id unchanged.
        if(context == null || TextUtils.isEmpty(appId)){
            return;
        }

        openApi = OpenApiFactory.getInstance(context, appId);
        QQPayCallbackSingleton.getInstance().setAppId(appId);
        LogHelper.d(LOG_TAG, "QQ registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        openApi = null;
        LogHelper.d(LOG_TAG, "QQ unregisterApp");
    }

    @Override
    public boolean isSupportPay() {
        if(openApi != null) {
            LogHelper.d(LOG_TAG, "QQ isSupportPay failure");
            // Asks the installed QQ app whether it supports the pay API.
            return openApi.isMobileQQSupportApi("pay");
        }
        return false;
    }

    @Override
    public boolean isSupportFreePay() {
        // Reports support unconditionally, without consulting openApi.
        return true;
    }

    @Override
    public boolean isInstalled() {
        if(openApi != null) {
            LogHelper.d(LOG_TAG, "QQ isInstalled false");
            return openApi.isMobileQQInstalled();
        }
        return false;
    }

    @Override
    public void pay(HashMap<String, Object> signInfo) {
        // isSupportPay is checked first, so an unregistered app fails here with CODE_UNKNOWN.
        if (!isSupportPay() || !isInstalled() || signInfo == null) {
            LogHelper.d(LOG_TAG, "QQ pay failure");
            dispatchResult(QQPayResult.CODE_UNKNOWN);
            return;
        }

        try {
            PayApi payApi = new PayApi();
            // Each missing key becomes an empty string; any other value is turned into text by
            // concatenation with an empty string, so any object type is accepted.
            payApi.serialNumber = signInfo.get("serialnumber") == null ? "" : signInfo.get("serialnumber")+"";
            payApi.callbackScheme = signInfo.get("callbackscheme") == null ? "" : signInfo.get("callbackscheme") +"";
            payApi.pubAcc = signInfo.get("pubacc") == null ? "" : signInfo.get("pubacc")+"";
            payApi.pubAccHint = signInfo.get("pubacchint") == null ? "" : signInfo.get("pubacchint")+"";
            payApi.tokenId = signInfo.get("tokenid") == null ? "" : signInfo.get("tokenid")+"";
            payApi.nonce = signInfo.get("nonce") == null ? "" : signInfo.get("nonce")+"";
            // timeStamp must be a Long when present, otherwise the cast throws and the catch below
            // reports CODE_UNKNOWN. When absent it is the current time in whole seconds, so for
            // example 12345 ms gives 12.
            payApi.timeStamp = signInfo.get("timeStamp") == null ? System.currentTimeMillis()/1000 : (Long) signInfo.get("timeStamp");
            payApi.bargainorId = signInfo.get("bargainorId") == null ? "" : signInfo.get("bargainorId") +"";
            // Defaults to HMAC-SHA1 when the map supplies no signature type.
            payApi.sigType = signInfo.get("sigType") == null ? "HMAC-SHA1" : signInfo.get("sigType")+"";
            payApi.sig = signInfo.get("sig") == null ? "" : signInfo.get("sig")+"";

            // When checkParams returns false, nothing is executed and CODE_UNKNOWN is dispatched.
            if(payApi.checkParams()) {
                LogHelper.d(LOG_TAG, "QQ pay callbackScheme"+payApi.callbackScheme);
                // Starts QQ; the payment outcome comes back through QQPayEntryActivity, not
                // through this method.
                openApi.execApi(payApi);
            } else {
                LogHelper.d(LOG_TAG, "QQ pay failure");
                dispatchResult(QQPayResult.CODE_UNKNOWN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d(LOG_TAG, "QQ pay failure");
            dispatchResult(QQPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void sign(Context context, String signUrl) {
        // As in the Alipay channel, success is not reported; only bad input or a failed launch
        // dispatches CODE_UNKNOWN.
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogHelper.d(LOG_TAG, "QQ sign failure");
            dispatchResult(QQPayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(signUrl);
            Intent signIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity Context start the view activity.
            signIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(signIntent);
            LogHelper.d(LOG_TAG, "QQ sign uri = " + uri.toString());
        } catch (Exception e) {
            LogHelper.d(LOG_TAG, "QQ sign failure");
            dispatchResult(QQPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void addCallback(IQQPayCallback callback) {
        QQPayCallbackSingleton.getInstance().setCallback(callback);
    }

    @Override
    public void removeCallback() {
        QQPayCallbackSingleton.getInstance().setCallback(null);
    }

    /**
     * Unlike the Alipay version, this calls the callback directly on the current thread; errStr is
     * null when no message is given.
     */
    private void dispatchResult(int errCode, String... errStr) {
        final QQPayResult result = new QQPayResult();
        result.errCode = errCode;
        if(errStr != null &&errStr.length >= 1) {
            result.errStr = errStr[0];
        }

        LogHelper.d(LOG_TAG, "QQ onQQPayResult errCode = " +result.errCode + " errStr = " + result.errStr);
        if(QQPayCallbackSingleton.getInstance().getCallback() != null) {
            QQPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }

    }
}
