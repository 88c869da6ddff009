/*
 * Converts JSON received from a calling page into page parameter objects chosen by an integer
 * scene, and flattens JSON objects into string maps or key=value query strings. getPageParams
 * builds the params type for the scene, fillPageParams copies the shared token and extInfo into
 * it, and the sign-card and verify-password scenes add their own fields. Parsing errors are
 * printed and swallowed, so callers get null or partly filled results instead of exceptions.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DidipayTransUtil {

    /**
     * 根据json构造不同场景的DDPSDKPageParams
     *
     * @param params Context页面传过来的参数
     * @return DDPSDKPageParams
     */
    public static DDPSDKPageParams getPageParams(JSONObject params) {
        DDPSDKPageParams ddpsdkPageParams = null;
        try {
            // optInt yields 0 for a missing or non-numeric scene, so such input is treated as bind
            // card. A scene of -1 or any unlisted value leaves the result null, and null params
            // throws inside the try and also returns null.
            switch (params.optInt("scene")) {
                case -1:
                    break;
                case 0:
                    DDPSDKCommonPageParams bindCardModel = new DDPSDKCommonPageParams(
                            PageType.BINDCARD);
                    ddpsdkPageParams = fillPageParams(bindCardModel, params);
                    break;
                case 4:
                    DDPSDKCommonPageParams manageCardParams = new DDPSDKCommonPageParams(
                            PageType.MANAGECARD);
                    ddpsdkPageParams = fillPageParams(manageCardParams, params);
                    break;

                case 2:
                    DDPSDKCommonPageParams verifyPwdH5 = new DDPSDKCommonPageParams(
                            PageType.VERIFYPWDH5);
                    ddpsdkPageParams = fillPageParams(verifyPwdH5, params);
                    break;
                case 7:
                    DDPSDKCommonPageParams balance = new DDPSDKCommonPageParams(
                            PageType.WALLETBALANCE);
                    ddpsdkPageParams = fillPageParams(balance, params);
                    break;
                case 1:
                    // fillPageParams returns the same instance it was given when params is
                    // non-null, so the cast back to the sign-card type holds.
                    DDPSDKSignCardPageParams signCardModel = (DDPSDKSignCardPageParams)
                            fillPageParams(new DDPSDKSignCardPageParams(), params);
                    ddpsdkPageParams = fillSignCardParams(signCardModel, params);
                    break;
                case 3:
                    DDPSDKVerifyPwdPageParams verifyPwdParam = (DDPSDKVerifyPwdPageParams)
                            fillPageParams(new DDPSDKVerifyPwdPageParams(), params);
                    // optString gives an empty string, not null, when usage_scene is missing.
                    String usageScene = params.optString("usage_scene");
                    verifyPwdParam.usageScene = usageScene;
                    ddpsdkPageParams = verifyPwdParam;
                    break;
                case 5:
                    DDPSDKCommonPageParams qrcodeParams = new DDPSDKCommonPageParams(PageType.QRCODEPAY);
                    ddpsdkPageParams = fillPageParams(qrcodeParams, params);
                    break;
                case 6:
                    DDPSDKCommonPageParams orderSettingParams = new DDPSDKCommonPageParams(PageType.PAYORDERSETTING);
                    ddpsdkPageParams = fillPageParams(orderSettingParams, params);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ddpsdkPageParams;
    }

    /**
     * 不同场景的不同参数
     */
    private static DDPSDKSignCardPageParams fillSignCardParams(
            DDPSDKSignCardPageParams pageParams, JSONObject params) {
        // Each field is overwritten only when the JSON holds a non-empty value for its key, so
        // absent keys keep the object's defaults; a null argument yields null.
        if (pageParams != null && params != null) {
            String merchantId = getNonEmptyString(params, "merchant_id");
            if (merchantId != null) {
                pageParams.merchantId = merchantId;
            }
            String merchantAgreementId = getNonEmptyString(params, "merchant_agreement_id");
            if (merchantAgreementId != null) {
                pageParams.merchantAgreementId = merchantAgreementId;
            }
            String aggrementType = getNonEmptyString(params, "agreement_type");
            if (aggrementType != null) {
                pageParams.agreementType = aggrementType;
            }
            String displayAccount = getNonEmptyString(params, "agreement_display_account");
            if (displayAccount != null) {
                pageParams.agreementDisplayAccount = displayAccount;
            }
            String notify = getNonEmptyString(params, "notify_url");
            if (notify != null) {
                pageParams.notifyUrl = notify;
            }
            String subject = getNonEmptyString(params, "subject");
            if (subject != null) {
                pageParams.subject = subject;
            }
            String noncestr = getNonEmptyString(params, "noncestr");
            if (noncestr != null) {
                pageParams.noncestr = noncestr;
            }
            String timestamp = getNonEmptyString(params, "timestamp");
            if (timestamp != null) {
                pageParams.timeStamp = timestamp;
            }
            String device_no = getNonEmptyString(params, "device_no");
            if (device_no != null) {
                pageParams.deviceNo = device_no;
            }
            String sign = getNonEmptyString(params, "sign");
            if (sign != null) {
                pageParams.sign = sign;
            }
            String signType = getNonEmptyString(params, "sign_type");
            if (signType != null) {
                pageParams.signType = signType;
            }
        } else {
            pageParams = null;
        }
        return pageParams;
    }

    /**
     * optString returns an empty string for a missing key and the text form for non-string values
     * such as numbers; the empty case becomes null here, so callers test for null only.
     */
    private static String getNonEmptyString(JSONObject jsonObject, String key) {
        String value = null;
        if (!TextUtils.isEmpty(jsonObject.optString(key))) {
            value = jsonObject.optString(key);
        }
        return value;
    }

    /**
     * 不同场景的相同参数
     *
     * @param pageParams 传过来的封装对象
     * @param params     参数
     * @return DDPSDKPageParams
     */
    private static DDPSDKPageParams fillPageParams(DDPSDKPageParams pageParams, JSONObject params) {
        if (pageParams != null && params != null) {
            // Only non-empty values replace existing ones, so a missing token or extInfo leaves
            // earlier values in place.
            if (!TextUtils.isEmpty(params.optString("token"))) {
                pageParams.token = params.optString("token");
            }
            if (!TextUtils.isEmpty(params.optString("extInfo"))) {
                // extInfo may be a JSON string or a nested object; optString gives JSON text for
                // both, which is parsed again into a map, and a null map is not stored.
                Map<String, String> extInfo = getExtInfo(params.optString("extInfo"));
                if (extInfo != null) {
                    pageParams.extInfo = extInfo;
                }
            }
        } else {
            pageParams = null;
        }
        return pageParams;
    }

    /**
     * Returns null for empty input; text that is not valid JSON prints the error and also yields
     * null, because the object stays null.
     */
    public static Map<String, String> getExtInfo(String params) {
        Map<String, String> map = null;
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map = getExtInfo(jsonObject);
        }
        return map;
    }

    /**
     * The map is created on the first key, so an object with no keys gives null rather than an
     * empty map. getString turns non-string values into text, and an exception keeps the entries
     * gathered so far.
     */
    public static Map<String, String> getExtInfo(JSONObject params) {
        Map<String, String> map = null;
        try {
            if (params != null) {
                Iterator it = params.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value;
                    value = params.getString(key);
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Joins every key and value as key=value, separated by '&', in iteration order; for example
     * {"a":"1","b":2} gives "a=1&b=2". Values are inserted as text without URL encoding, and an
     * empty or null object gives null.
     */
    public static String getQueryParam(JSONObject params) {
        String result = null;
        try {
            if (params != null) {
                Iterator it = params.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value;
                    value = params.getString(key);
                    if (TextUtils.isEmpty(result)) {
                        result = key + "=" + value;
                    } else {
                        result = result + "&" + key + "=" + value;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
