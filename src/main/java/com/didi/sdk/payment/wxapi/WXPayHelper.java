/*
 * Bridges the payment flow to the WeChat open SDK by checking that WeChat is installed and recent
 * enough, then sending pay, business-webview or open-webview requests. Two static IWXAPI handles
 * are shared by every instance and created lazily on first use. pay, payHK and the support checks
 * use mWXApi, while the no-password signing calls use mWXApiForNoPassword with a fixed app id. The
 * support checks throw UnsupportException with a user message rather than returning false, and the
 * pay methods do not run those checks themselves. mHasResult records that a pay request was handed
 * to WeChat.
 */
package com.didi.sdk.payment.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.payment.IPayHelper;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.UnsupportException;
import com.didi.sdk.util.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXPayHelper implements IPayHelper {
    /** 初始化weChat pay需要用的IWXAPI*/
    public static IWXAPI mWXApi;
    /** 初始化weChat 签约需要用的IWXAPI*/
    public static IWXAPI mWXApiForNoPassword;

    public WXPayHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private static final String LOG_TAG = "WXPayHelper";

    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    private static final String LEGACY_WX_VERSION = "5.0";
    // 最小支持微信免密签约的版本
    private static final String MIN_WX_VERSION_NO_PASSWORD = "6.2";

    // 免密签约使用的appID
    private final String WEIXIN_CAR_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set true only after pay hands its request to WeChat without throwing; nothing here clears
     * it, so callers reset it through setHasResult.
     */
    private boolean mHasResult = false;

    /**
     * Creates the shared handle and registers appId with it; the callers in this class invoke this
     * only while mWXApi is null.
     */
    private void initWXApi(Context context, String appId) {
        mWXApi = WXAPIFactory.createWXAPI(context, appId);
        mWXApi.registerApp(appId);
    }

    /**
     * 初始化免密签约使用的IWXAPI。
     */
    private void initWXApiForNoPassword(Context context, String appId) {
        mWXApiForNoPassword = WXAPIFactory.createWXAPI(context, appId);
        mWXApiForNoPassword.registerApp(appId);
    }

    @Override
    public void pay(Activity context, HashMap<String, Object> params) {
        // Lazy init takes the app id from the params map; if the handle already exists, a
        // different appid here does not rebuild it.
        if (mWXApi == null) {
            initWXApi(context, String.valueOf(params.get("appid")));
        }
        try {
            // Each field is copied with String.valueOf, so a missing key becomes the text "null"
            // rather than failing here.
            PayReq request = new PayReq();
            request.appId = String.valueOf(params.get("appid"));
            request.partnerId = String.valueOf(params.get("partnerid"));
            request.prepayId = String.valueOf(params.get("prepayid"));
            request.nonceStr = String.valueOf(params.get("noncestr"));
            request.timeStamp = String.valueOf(params.get("timestamp"));
            request.packageValue = String.valueOf(params.get("package"));
            request.sign = String.valueOf(params.get("sign"));
            mWXApi.sendReq(request);
            // Reached only if sendReq did not throw, so the flag means the request was sent, not
            // that the payment succeeded.
            setHasResult(true);
        } catch (Exception e) {
            // Any exception while building or sending the request is shown as a short toast,
            // prefixed by the abnormal string, and is not rethrown.
            ToastHelper.showShortInfo(context, context.getResources().getString(R.string.abnormal) + "："
                    + e.getMessage());
        }
    }

    @Override
    public boolean hasResult() {
        return mHasResult;
    }

    @Override
    public void setHasResult(boolean result) {
        mHasResult = result;
    }

    @Override
    public boolean isSupport(Activity activity, String appId) throws UnsupportException {
        if (mWXApi == null) {
            initWXApi(activity, appId);
        }
        // The install check comes first, so a missing WeChat fails with the same message before
        // its API level is read.
        boolean isWXAppInstalled = mWXApi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            logInfo("isWXAppInstalled = " + isWXAppInstalled);
            throw new UnsupportException(activity.getString(R.string.one_payment_error_wx_unsupport));
        }

        int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        // WeChat's supported API level must be at least the threshold logged as
        // Build.PAY_SUPPORTED_SDK_INT. A lower value throws instead of returning false, so this
        // method either returns true or throws.
        if (wxSdkVersion < 570425345) {
            logInfo("WX version " + wxSdkVersion + " Build.PAY_SUPPORTED_SDK_INT = 570425345");
            throw new UnsupportException(activity.getString(R.string.one_payment_error_wx_unsupport));
        }
        return true;
    }

    public void payHK(Activity context, HashMap<String, Object> params) {
        if (mWXApi == null) {
            initWXApi(context, String.valueOf(params.get("appid")));
        }
        try {
            // The prepayid param is sent as the token query entry for the business webview.
            HashMap<String, String> query = new HashMap<String, String>();
            query.put("token", String.valueOf(params.get("prepayid")));
            WXOpenBusinessWebview.Req request = new WXOpenBusinessWebview.Req();
            // businessType must parse as an int. A missing key becomes "null", which throws
            // NumberFormatException and ends in the toast below. Unlike pay, success here does not
            // set mHasResult.
            request.businessType = Integer.parseInt(String.valueOf(params.get("businessType")));
            request.queryInfo = query;

            mWXApi.sendReq(request);
        } catch (Exception e) {
            ToastHelper.showShortInfo(context, context.getResources().getString(R.string.abnormal) + "："
                    + e.getMessage());
        }
    }

    public boolean isSupportHK(Activity activity, String appId) throws UnsupportException {
        if (mWXApi == null) {
            initWXApi(activity, appId);
        }
        boolean isWXAppInstalled = mWXApi.isWXAppInstalled();

        if (!isWXAppInstalled) {
            logInfo("isWXAppInstalled = " + isWXAppInstalled);
            throw new UnsupportException(activity.getString(R.string.one_payment_error_wx_unsupport));
        }

        int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        // Same checks as isSupport but with the larger threshold logged as
        // Build.OPEN_BUSINESS_WEBVIEW_SDK_INT, so a WeChat that passes isSupport can still fail
        // here.
        if (wxSdkVersion < 620824064) {
            logInfo("WX version " + wxSdkVersion + " Build.OPEN_BUSINESS_WEBVIEW_SDK_INT = 620824064");
            throw new UnsupportException(activity.getString(R.string.one_payment_error_wx_unsupport));
        }
        return true;
    }

    /**
     * 支持微信免密支付的签约标准：
     * 1、手机中安装了微信
     * 2、微信版本是6.2以上
     *
     * @return true,支持微信免密支付
     */
    public boolean isSupportNoPassword(Context context) {
        boolean result = false;
        if (mWXApiForNoPassword == null) {
            initWXApiForNoPassword(context, WEIXIN_CAR_APP_ID);
        }
        // All three must hold: WeChat is installed, its API level is at least the pay threshold,
        // and its version name is not below "6.2" in character-wise, case-insensitive string
        // order. For example "7.0" passes because '7' > '6', while the fallback "0" from
        // getWeChatVersionName fails.
        if (mWXApiForNoPassword.isWXAppInstalled()
                && mWXApiForNoPassword.getWXAppSupportAPI() >= 570425345
                && getWeChatVersionName(context).compareToIgnoreCase(MIN_WX_VERSION_NO_PASSWORD) >= 0) {
            result = true;
        }

        return result;
    }

    /**
     * 给微信发送打开指定url的请求
     */
    public void sendWXNoPasswordSignRequest(Context context, String url) {
        // Uses the separate no-password handle, so it works even if mWXApi was never created; the
        // url is sent as-is, with no support check first.
        if (mWXApiForNoPassword == null) {
            initWXApiForNoPassword(context, WEIXIN_CAR_APP_ID);
        }

        OpenWebview.Req request = new OpenWebview.Req();
        request.url = url;
        mWXApiForNoPassword.sendReq(request);
    }

    /**
     * 获取安装的WeChat的Version Name
     */
    private String getWeChatVersionName(Context context) {
        // "0" is the fallback for a null context or an uninstalled WeChat, and it orders below
        // MIN_WX_VERSION_NO_PASSWORD.
        String versionName = "0";
        if (context == null) {
            return versionName;
        }
        try {
            // Looks WeChat up by its package name. NameNotFoundException means it is not
            // installed; that case is logged and the fallback is kept.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    WECHAT_PACKAGE_NAME, PackageManager.GET_SERVICES);
            if (pi != null) {
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            if(e != null)
            logInfo("NameNotFoundException " + e.toString());
            e.printStackTrace();
        }
        return versionName;
    }
    
    private void logInfo(String msg) {
        // Fetches the logger on every call and skips logging when the factory returns null; the
        // tag is also repeated as the message prefix.
        Logger logger = LoggerFactory.getLogger(LOG_TAG);
        if (logger != null) {
            logger.info("%s %s", LOG_TAG, msg);
        }
    }
}
