/*
 * Runs Alipay payments and opens signing and verification URLs, reporting outcomes to one
 * registered IAliPayCallback. pay hands the order string to the SDK's PayTask on a new thread and
 * converts its reply into an AliPayResult. sign and verify only launch a VIEW intent and report
 * nothing on success. Every outcome goes through dispatchResult, which posts it to the main
 * thread.
 */
package com.didi.payment.thirdpay.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.IAliPayApi;
import com.didi.payment.thirdpay.openapi.IAliPayCallback;
import com.didi.payment.thirdpay.util.LogHelper;
import com.didi.payment.thirdpay.util.ThirdPayUtil;

public class AliPayImpl implements IAliPayApi {
    private static final String LOG_TAG = "AliPay";

    private Context context;
    /**
     * Read on the main thread when a posted result runs, not when it is dispatched; while null,
     * results are dropped.
     */
    private IAliPayCallback callback;

    public AliPayImpl(Context context) {
        this.context = context;
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    @Override
    public void pay(final Activity activity, final String payString) {
        if (TextUtils.isEmpty(payString)) {
            LogHelper.d(LOG_TAG, "Ali pay failure");
            dispatchResult(AliPayResult.CODE_UNKNOWN);
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay returns only after the Alipay flow ends, which is why it runs on
                // this worker thread; AliPayResult parses its raw reply into a code and a memo.
                PayTask alipay = new PayTask(activity);
                String aliPayPrepareInfo = alipay.pay(payString, true);

                AliPayResult retObj = new AliPayResult(aliPayPrepareInfo);
                // errStr is the parsed memo and is null when the reply has no memo segment.
                dispatchResult(retObj.errCode, retObj.errStr);
                LogHelper.d(LOG_TAG, "Ali pay payString = " + payString);
            }
        };

        // 在子线程中执行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void sign(Context ctx, String signUrl) {
        // Success is not reported back; only empty input or a failed launch dispatches
        // CODE_UNKNOWN.
        if(ctx == null || TextUtils.isEmpty(signUrl)) {
            LogHelper.d(LOG_TAG, "Ali sign failure");
            dispatchResult(AliPayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(signUrl);
            Intent signintent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because ctx may be a non-Activity Context such as the
            // application.
            signintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(signintent);
            LogHelper.d(LOG_TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            LogHelper.d(LOG_TAG, "Ali sign failure");
            dispatchResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void verify(Context ctx, String vertifyUrl) {
        if(ctx == null || TextUtils.isEmpty(vertifyUrl)) {
            LogHelper.d(LOG_TAG, "Ali verify failure");
            dispatchResult(AliPayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(vertifyUrl);
            Intent vertifyintent = new Intent(Intent.ACTION_VIEW, uri);
            vertifyintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(vertifyintent);
            LogHelper.d(LOG_TAG, "Ali verify verifyUrl = " + vertifyUrl);
        } catch (Exception e) {
            LogHelper.d(LOG_TAG, "Ali verify failure");
            dispatchResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public boolean isInstalled() {
        boolean isInstalled = false;
        // Without a Context the check is skipped and false is returned.
        if (context != null) {
            isInstalled = ThirdPayUtil.isAppInstalled(context, AliPayConstant.ALIPAY_APK_PACKAGE_NAME);
            LogHelper.d(LOG_TAG, "Ali isAppInstalled = " + isInstalled);
        }
        return isInstalled;
    }

    @Override
    public void addCallback(IAliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void removeCallback() {
        this.callback = null;
    }

    /**
     * Wraps the code and the optional first message in an AliPayResult and posts delivery to the
     * main looper, so a call from pay's worker thread still reaches the callback on the UI thread.
     * If no message is passed, errStr keeps its empty default; if null is passed, it stays null.
     */
    private void dispatchResult(int errCode, String... errStr) {
        final AliPayResult result = new AliPayResult();
        result.errCode = errCode;
        if(errStr != null &&errStr.length >= 1) {
            result.errStr = errStr[0];
        }

        LogHelper.d(LOG_TAG, "Ali onAliPayResult errCode = " +result.errCode + " errStr =  " + result.errStr);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, so a removeCallback in between drops this result.
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
