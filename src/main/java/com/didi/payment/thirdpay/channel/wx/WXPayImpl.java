/*
 * Implements the payment API on top of the WeChat open SDK. registerApp creates the SDK object and
 * saves the app id in WXPayCallbackSingleton, where the entry activities read it. Each action
 * (pay, sign, verify, verifyWithMiniApp) checks support first, then sends one request; the outcome
 * arrives later through an entry activity, while local failures are reported at once by
 * notifyResult to the same shared callback. Before registerApp, or after unregisterApp, wxApi is
 * null, so support checks return false and every action reports CODE_UNSUPPORT.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mm.opensdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXPayImpl implements IWXPayApi {

    private static final String TAG = "WXPay";
    /**
     * Null until registerApp succeeds and again after unregisterApp.
     */
    private IWXAPI wxApi;
    private Context context;

    public WXPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(String appId) {
        // With no context or an empty id nothing changes, and wxApi and the stored app id keep
        // their previous values.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
        // Stored so the entry activities can build their own API object with the same id.
        WXPayCallbackSingleton.getInstance().setAppId(appId);
        LogHelper.d(TAG, "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        if (wxApi != null) {
            LogHelper.d(TAG, "WX unregisterApp");
            wxApi.unregisterApp();
            // Clearing the field makes later support checks fail until registerApp is called
            // again; the app id in the singleton is left as it is.
            wxApi = null;
        }
    }

    @Override
    public boolean isSupportPay() {
        boolean isSupportPay = false;
        if (wxApi == null) {
            return isSupportPay;
        }
        if (!isInstalled()) {
            LogHelper.d(TAG, "WX is not installed");
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            LogHelper.d(TAG, "WX is not support");
        } else {
            isSupportPay = true;
        }
        return isSupportPay;
    }

    @Override
    public boolean isSupportPayHK() {
        boolean isSupportPayHK = false;
        if (wxApi == null) {
            return isSupportPayHK;
        }
        if (!isInstalled()) {
            LogHelper.d(TAG, "WX is not installed");
        } else if (wxApi.getWXAppSupportAPI() < 620824064) {
            LogHelper.d(TAG, "WX HK is not support");
        } else {
            isSupportPayHK = true;
        }
        return isSupportPayHK;
    }

    @Override
    public boolean isSupportFreePay() {
        boolean isSupportPay = false;
        if (wxApi == null) {
            return isSupportPay;
        }
        if (!isInstalled()) {
            LogHelper.d(TAG, "WX is not installed");
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            LogHelper.d(TAG, "WX is not support");
        } else {
            isSupportPay = true;
        }
        return isSupportPay;
    }

    @Override
    public boolean isInstalled() {
        return wxApi == null ? false : wxApi.isWXAppInstalled();
    }

    @Override
    public void pay(HashMap<String, Object> payData) {
        // A null map is reported as CODE_UNSUPPORT, the same code given for a missing or too old
        // app.
        if (!isSupportPay() || !isInstalled() || payData == null) {
            LogHelper.d(TAG, "WX pay failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }
        try {
            PayReq req = new PayReq();
            // String.valueOf turns a missing key into the text "null" instead of throwing, so
            // absent fields are still sent.
            req.appId = String.valueOf(payData.get("appid"));
            req.partnerId = String.valueOf(payData.get("partnerid"));
            req.prepayId = String.valueOf(payData.get("prepayid"));
            req.nonceStr = String.valueOf(payData.get("noncestr"));
            req.timeStamp = String.valueOf(payData.get("timestamp"));
            req.packageValue = String.valueOf(payData.get("package"));
            req.sign = String.valueOf(payData.get("sign"));
            // Success is not reported here; the payment outcome reaches the callback later through
            // an entry activity's onResp.
            wxApi.sendReq(req);
            LogHelper.d(TAG, "WX pay = " + req.appId);
        } catch (Exception e) {
            LogHelper.d(TAG, "WX pay failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void sign(String url) {
        // A null or empty url is also reported as unsupported.
        if (!isSupportFreePay() || !isInstalled() || TextUtils.isEmpty(url)) {
            LogHelper.d(TAG, "WX sign failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }
        try {
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = url;
            wxApi.sendReq(req);
            LogHelper.d(TAG, "WX sign = " + url);
        } catch (Exception e) {
            LogHelper.d(TAG, "WX sign failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void verify(String toUserName, int webType, String extMsg) {
        if (!isSupportFreePay() || !isInstalled()) {
            LogHelper.d(TAG, "WX verify failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }
        try {
            // The arguments are not checked; they go into the request as given.
            JumpToBizWebview.Req req = new JumpToBizWebview.Req();
            req.toUserName = toUserName;
            req.webType = webType;
            req.extMsg = extMsg;
            wxApi.sendReq(req);
            LogHelper.d(TAG, "WX verify = " + toUserName);
        } catch (Exception e) {
            LogHelper.d(TAG, "WX verify failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void verifyWithMiniApp(String userName, int miniprogramType, String path) {
        if (!isSupportFreePay() || !isInstalled()) {
            LogHelper.d(TAG, "WX verifyWithMiniApp failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            req.miniprogramType = miniprogramType;
            // The answer to this launch reaches WXEntryActivity.onResp, which checks the extMsg
            // source to decide whether auth succeeded.
            wxApi.sendReq(req);
            LogHelper.d(TAG, "WX verifyWithMiniApp = " + userName);
        } catch (Exception e) {
            LogHelper.d(TAG, "WX verifyWithMiniApp failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void addCallback(IWXPayCallback callback) {
        // Replaces any earlier callback; because it lives in the singleton, only one listener is
        // held across all instances.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    @Override
    public void removeCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    /**
     * Only the first message is used, and with none errStr stays null. Example:
     * notifyResult(CODE_UNSUPPORT) yields errCode -5 and errStr null. The result is logged even
     * when no callback is set, but then nobody receives it.
     */
    private void notifyResult(int code, String... messages) {
        WXPayResult result = new WXPayResult();
        result.errCode = code;
        if (messages != null && messages.length >= 1) {
            result.errStr = messages[0];
        }
        LogHelper.d(TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.errStr);
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
    }

    @Deprecated
    private String getInstalledVersion(Context context) {
        String version = "0";
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(WXPayConstant.WX_PACKAGE_NAME, PackageManager.GET_SERVICES);
                if (pi != null) {
                    version = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

}
