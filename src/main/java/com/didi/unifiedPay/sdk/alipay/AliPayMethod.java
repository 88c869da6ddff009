/*
 * Starts an Alipay payment from prepay info on a background thread. The payment either opens a
 * scheme link in the Alipay app or goes through the Alipay SDK's PayTask, chosen by the prefix of
 * the pay string. On the SDK path, the returned status leads either to initPayResultCheckAlarm or
 * to a failure callback: code 1 for cancellation, 0 otherwise. On the scheme path, a local
 * broadcast receiver waits for the return and then starts the same check. Failures reach mCallback
 * on the main thread.
 */
package com.didi.unifiedPay.sdk.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.didi.payment.thirdpay.channel.alipay.AliPayResult;
import com.didi.unifiedPay.sdk.internal.PayError;
import com.didi.unifiedPay.sdk.internal.PayMethod;
import com.didi.unifiedPay.sdk.model.AliPayModel;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.util.LogUtil;

public class AliPayMethod<T extends PrepayInfo> extends PayMethod {

    private static final String ALIPAY_START_URL = "alipays://platformapi/startapp";
    private static final String ACTION_EXTERNAL_INTENT = "com.xiaojukeji.action.EXTERNAL_INTENT";
    private static final String RESULT_SUCCESS = "9000";
    private static final String RESULT_CANCELLED = "6001";
    private static final String RESULT_PROCESSING = "8000";

    @Override
    protected <T> boolean checkPaySupport(T prepayInfo) {
        return true;
    }

    @Override
    protected <T> boolean checkDataValid(T prepayInfo) {
        PrepayInfo info = (PrepayInfo) prepayInfo;
        // Null prepay info or missing zfbParams counts as invalid data.
        return info != null && info.zfbParams != null;
    }

    @Override
    public boolean onPay(final PrepayInfo prepayInfo) {
        // When the base class accepts, this returns true at once, before any outcome is known; the
        // outcome comes later through the callback or the result check.
        if (super.onPay(prepayInfo)) {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    AliPayModel order = prepayInfo.zfbParams;
                    // scheme links open the Alipay app directly, anything else goes through the SDK
                    if (order.payString.startsWith(ALIPAY_START_URL)) {
                        startAlipayScheme(order.payString);
                    } else {
                        payByAlipaySdk(order.payString);
                    }
                }
            };
            // A separate thread is needed because PayTask.pay blocks until the Alipay flow
            // finishes, and the main thread must not block.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            return true;
        }
        return false;
    }

    private void startAlipayScheme(String schemeUrl) {
        try {
            IntentFilter intentFilter = new IntentFilter(ACTION_EXTERNAL_INTENT);
            // The receiver is registered before the Alipay app is launched so the return broadcast
            // cannot arrive first and be missed.
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(payResultReceiver, intentFilter);
            Intent intent = new Intent();
            intent.setData(Uri.parse(schemeUrl));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while launching, such as no app handling the scheme, reports the
            // generic failure code 0.
            notifyPayFailure(0, "");
        }
    }

    private void payByAlipaySdk(String orderInfo) {
        PayTask alipay = new PayTask(mActivity);
        // The true flag asks the SDK to show its own loading UI; the call returns the raw result
        // string parsed below.
        String result = alipay.pay(orderInfo, true);

        AliPayResult aliPayResult = new AliPayResult(result);
        String resultInfo = aliPayResult.getResult();
        String resultStatus = aliPayResult.getResultStatus();
        LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo + " resultStatus:" + resultStatus);
        // RESULT_PROCESSING starts the same check as RESULT_SUCCESS. RESULT_CANCELLED gives error
        // 1, and any other status, including null, gives 0.
        if (TextUtils.equals(resultStatus, RESULT_SUCCESS)) {
            initPayResultCheckAlarm();
        } else if (TextUtils.equals(resultStatus, RESULT_CANCELLED)) {
            notifyPayFailure(1, "");
        } else if (TextUtils.equals(resultStatus, RESULT_PROCESSING)) {
            initPayResultCheckAlarm();
        } else {
            notifyPayFailure(0, "");
        }
    }

    private void notifyPayFailure(final int errNo, final String errMsg) {
        // Posting to the main looper makes onPayFail run on the UI thread even when called from
        // the pay thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onPayFail(new PayError(errNo), errMsg);
                }
            }
        });
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself first, so it reacts to only one broadcast per scheme
            // launch.
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(payResultReceiver);
            initPayResultCheckAlarm();
        }
    };
}
