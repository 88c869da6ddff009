/*
 * Runs an Alipay payment for a JS bridge call and reports the outcome as JSON through a
 * CallbackFunction. pay reads the order string, checks that the Alipay app is installed, and then
 * either starts doPay or shows a tip dialog and calls back with errno 1. doPay runs the SDK
 * payment on a new thread and posts the parsed result back to the UI thread. There handlePayResult
 * maps the status to a pay_result code and wraps it with buildResponse.
 */
package com.didi.nova.assembly.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.didi.app.nova.assemblyunit.R;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.util.UiThreadHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayHandler {
    private Logger logger = LoggerFactory.getLogger(AlipayHandler.class);

    /**
     * A null jsonObject or a missing orderStr is only logged, and in those cases the callback is
     * never invoked.
     */
    public void pay(Activity activity, JSONObject jsonObject, CallbackFunction callbackFunction) {
        if(jsonObject == null) {
            logger.error("pay jsonObject="+jsonObject);
            return;
        }
        try {
            String payInfo = jsonObject.getString("orderStr");
            if(isAlipayInstalled(activity)) {
                doPay(activity, payInfo, callbackFunction);
            } else {
                // Without Alipay the caller still gets an immediate answer: errno 1, pay_result 1
                // and an empty pay_back string.
                showTip(activity, activity.getResources().getString(R.string.chuxing_pay_uninstall_or_lowversion_tip), "");
                JSONObject result = new JSONObject();
                try {
                    result.put("pay_result", 1);
                    result.put("pay_back", "");
                } catch (JSONException e) {
                    logger.error("err:"+e.getMessage());
                }
                JSONObject resultJson = buildResponse(1, result);
                if(callbackFunction != null) callbackFunction.onCallBack(resultJson);
            }
        } catch (JSONException e) {
            logger.error("err:"+e.getMessage());
        }
    }

    /**
     * PayTask.pay returns only when the payment flow ends, so it runs on a fresh thread; the true
     * argument asks the SDK to show its loading UI. The result is posted through UiThreadHandler
     * so that handlePayResult and the callback run on the UI thread.
     */
    public void doPay(final Activity activity, final String orderInfo, final CallbackFunction callbackFunction) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);
                final PayResultParser.AlipayResult payResult = new PayResultParser.AlipayResult(result);
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePayResult(payResult, callbackFunction);
                    }
                });
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A completed call always gets errno 0; pay_back is a nested object holding the raw result,
     * resultStatus and memo. For example, status "4000" gives pay_result 1 under errno 0. A null
     * payResult leaves the result object empty.
     */
    private void handlePayResult(PayResultParser.AlipayResult payResult, CallbackFunction call) {
        JSONObject resultJson = new JSONObject();
        try {
            if(payResult != null) {
                JSONObject payBack = new JSONObject();
                payBack.put("result", payResult.result);
                payBack.put("resultStatus", payResult.resultStatus);
                payBack.put("memo", payResult.memo);
                resultJson.put("pay_back", payBack);
                // 9000 -> 0，6001 -> 2，其余 -> 1
                if(TextUtils.equals(payResult.resultStatus, "9000")) {
                    resultJson.put("pay_result", 0);
                } else if(TextUtils.equals(payResult.resultStatus, "6001")) {
                    resultJson.put("pay_result", 2);
                } else {
                    resultJson.put("pay_result", 1);
                }
            }
            JSONObject result = buildResponse(0, resultJson);
            if(call != null) call.onCallBack(result);
        } catch (JSONException e) {
            logger.error("onPayResponse err:"+e.getMessage());
        }
    }

    /**
     * Shared envelope for every callback: errno, an empty errmsg, the result object and
     * fusion_packaged set to true.
     */
    private JSONObject buildResponse(int errno, JSONObject result) {
        JSONObject res = new JSONObject();
        try {
            res.put("errno", errno);
            res.put("errmsg", "");
            res.put("result", result);
            res.put("fusion_packaged",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    private void showTip(Context context, String tipInfo, String tipBtn) {
        DialogHelper helper = new DialogHelper(context);
        helper.setTitleContent(null, tipInfo);
        helper.setSubmitBtnText(TextUtils.isEmpty(tipBtn) ? context.getResources().getString(R.string.guide_i_know) : tipBtn);
        helper.setButtonType(CommonDialog.ButtonType.ONE);
        helper.show();
    }

    /**
     * Looks for the Alipay package by name; not found, or any other failure of the lookup, gives
     * false.
     */
    private boolean isAlipayInstalled(Context context) {
        boolean isInstalled = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            if (info != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstalled;
    }
}
