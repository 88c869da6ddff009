/*
 * Runs a WeChat payment for a JS bridge call and reports the result as JSON through a
 * CallbackFunction. pay copies the request fields into PayParams, taking the app id from the
 * manifest when the JSON has none. sendWeChatPay then registers a completion listener with DIDIPay
 * under that app id before sending the PayReq. If WeChat is missing or too old, a tip dialog is
 * shown and the callback gets errno 1 at once. A completed payment yields errno 0, a pay_result
 * code and WeChat's response as a JSON string.
 */
package com.didi.nova.assembly.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.didi.app.nova.assemblyunit.R;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.pay.DIDIPay;
import com.didi.sdk.util.ResourcesHelper;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付处理
 */
class WeChatPayHandler {
    private Logger logger = LoggerFactory.getLogger(WeChatPayHandler.class);

    /**
     * A null jsonObject is only logged, and no callback is made.
     */
    public void pay(Context context, JSONObject jsonObject, CallbackFunction callbackFunction) {
        if(jsonObject == null) {
            logger.error("addJsPayByWX jsonObject="+jsonObject);
            return;
        }

        // optString gives "" for absent fields, so empty strings rather than nulls reach the
        // request; only appid has a fallback, to the WeChat platform entry read by AppIdResolver.
        CarPayParams.PayParams params = new CarPayParams.PayParams();
        String appId = jsonObject.optString("appid");
        params.appId = TextUtils.isEmpty(appId) ? AppIdResolver.getInstance().getAppId(context, SharePlatform.WXCHAT_PLATFORM) : appId;
        params.appKey = jsonObject.optString("appkey");
        params.partnerId = jsonObject.optString("partnerid");
        params.prepayId = jsonObject.optString("prepayid");
        params.nonceStr = jsonObject.optString("noncestr");
        params.timeStamp = jsonObject.optString("timestamp");
        params.packageValue = jsonObject.optString("package");
        params.sign = jsonObject.optString("sign");

        sendWeChatPay(context, params, callbackFunction);
    }

    private void sendWeChatPay(final Context context, CarPayParams.PayParams params, final CallbackFunction callbackFunction) {
        // The listener is registered before sendReq so that it is in place when WeChat reports
        // back; it is keyed by the same app id used for the request.
        DIDIPay.getInstance().registerWXPayCallback(params.appId, new DIDIPay.IWXPayCompleteListener() {
            public void onComplete(BaseResp resp) {

                JSONObject wxResultJson = new JSONObject();
                JSONObject resultJson = new JSONObject();
                try {
                    logger.debug("onPayResponse errCode="+resp.errCode+",errMsg="+resp.errStr+",openId="+resp.openId+",transaction="+resp.transaction);
                    // 带上微信版本号和返回值
                    wxResultJson.put("wxVersion", getWeChatVersion(context));
                    if (resp != null) {
                        wxResultJson.put("errCode", resp.errCode);
                        wxResultJson.put("errStr", resp.errStr);
                        wxResultJson.put("type", resp.getType());
                        wxResultJson.put("returnKey", resp.transaction);
                        // pay_back here is the serialized string of wxResultJson, while the Alipay
                        // handler puts a nested object there.
                        resultJson.put("pay_back", wxResultJson.toString());
                        // ERR_OK maps to 0 and ERR_USER_CANCEL to 2; ERR_COMM and every other code
                        // map to 1.
                        switch (resp.errCode) {
                            case BaseResp.ErrCode.ERR_COMM:
                                resultJson.put("pay_result", 1);
                                break;
                            case BaseResp.ErrCode.ERR_OK:
                                resultJson.put("pay_result", 0);
                                break;
                            case BaseResp.ErrCode.ERR_USER_CANCEL:
                                resultJson.put("pay_result", 2);
                                break;
                            default:
                                resultJson.put("pay_result", 1);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    logger.error("onPayResponse err:"+e.getMessage());
                }
                JSONObject res = buildResponse(0, resultJson);
                if(callbackFunction != null) callbackFunction.onCallBack(res);
            }
        });
        // The app is registered with its id before the checks below; payment is sent only when
        // WeChat is installed and its supported API level is at least PAY_SUPPORTED_SDK_INT.
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appId);
        api.registerApp(params.appId);
        if (api.isWXAppInstalled()) {
            if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
        	    PayReq req = new PayReq();
        	    req.appId = params.appId;
        	    req.partnerId = params.partnerId;
        	    req.prepayId = params.prepayId;
        	    req.nonceStr = params.nonceStr;
        	    // An empty package value becomes "Sign=WXPay", and that replaced value is also
        	    // what goes into a locally computed sign.
        	    req.packageValue = TextUtils.isEmpty(params.packageValue) ? "Sign=WXPay" : params.packageValue;
        	    req.timeStamp = params.timeStamp;
        	    // When the caller gives no sign, one is computed from seven pairs named in
        	    // alphabetical order; this includes appkey, which is not itself sent in the
        	    // request.
        	    if(TextUtils.isEmpty(params.sign)) {
                    List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                    signParams.add(new BasicNameValuePair("appid", params.appId));
                    signParams.add(new BasicNameValuePair("appkey", params.appKey));
                    signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                    signParams.add(new BasicNameValuePair("package", req.packageValue));
                    signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                    signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                    signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                    req.sign = PaySigner.signParams(signParams);
        	    }else {
        	        req.sign = params.sign;
        	    }
        	    api.sendReq(req);
            }else {
                // When WeChat is too old, the caller gets an immediate answer: errno 1, pay_result
                // 1 and an empty pay_back, the same as the not-installed branch.
                String tipInfo = ResourcesHelper.getString(context, R.string.chuxing_pay_uninstall_or_lowversion_tip);
                String tipBtn = ResourcesHelper.getString(context, R.string.confirm);
                showTip(context, tipInfo, tipBtn);
                JSONObject result = new JSONObject();
                try {
                    result.put("pay_result", 1);
                    result.put("pay_back", "");
                } catch (JSONException e) {
                    logger.error("err:"+e.getMessage());
                }
                JSONObject res = buildResponse(1, result);
                if(callbackFunction != null) callbackFunction.onCallBack(res);
            }
        }else {
            String tipInfo = ResourcesHelper.getString(context, R.string.chuxing_pay_uninstall_or_lowversion_tip);
            String tipBtn = ResourcesHelper.getString(context, R.string.confirm);
            showTip(context, tipInfo, tipBtn); // 提示未安装
            JSONObject result = new JSONObject();
            try {
                result.put("pay_result", 1);
                result.put("pay_back", "");
            } catch (JSONException e) {
                logger.error("err:"+e.getMessage());
            }
            JSONObject res = buildResponse(1, result);
            if(callbackFunction != null) callbackFunction.onCallBack(res);
        }
    }

    /**
     * Returns the installed WeChat versionName, or null when the package is missing or the lookup
     * throws.
     */
    private String getWeChatVersion(Context context) {
        String versionName = null;
        String wechatPackage = "com.tencent.mm";
        PackageManager pkgManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = pkgManager.getPackageInfo(wechatPackage, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                versionName = packageInfo.versionName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * An empty tipBtn falls back to R.string.guide_i_know; the dialog has one button and no title.
     */
    private void showTip(Context context, String tipInfo, String tipBtn) {
        DialogHelper helper = new DialogHelper(context);
        helper.setTitleContent(null, tipInfo);
        helper.setSubmitBtnText(TextUtils.isEmpty(tipBtn) ? ResourcesHelper.getString(context, R.string.guide_i_know) : tipBtn);
        helper.setButtonType(CommonDialog.ButtonType.ONE);
        helper.show();
    }

    /**
     * Same envelope as the Alipay handler uses: errno, an empty errmsg, the result object and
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
}
