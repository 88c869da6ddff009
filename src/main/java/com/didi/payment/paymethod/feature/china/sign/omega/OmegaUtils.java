/*
 * Sends analytics events through OmegaSDK. event adds the user id and city id to a caller's map
 * before tracking it, while eventSignFailed turns a sign code into one of five bind-error events
 * that carry only the error message.
 */
package com.didi.payment.paymethod.feature.china.sign.omega;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {

    /**
     * Supplies a new mutable map because the three-argument overload writes into the map it
     * receives.
     */
    public static void event(Context context, String id) {
        event(context, id, new HashMap<String, Object>());
    }

    /**
     * The map is changed in place, so an immutable map would throw, and any existing passenger_id
     * or city_id entries are overwritten.
     */
    public static void event(Context context, String id, Map<String, Object> map) {
        map.put(OmegaConstant.EventKey.PASSENGER_ID, PayBaseParamUtil.getUid(context));
        map.put(OmegaConstant.EventKey.CITY_ID, PayBaseParamUtil.getStartCityId(context));
        OmegaSDK.trackEvent(id, map);
    }

    public static void eventSignFailed(int sign, String errMsg) {
        String event = null;
        switch (sign) {
            case 134:
                event = OmegaConstant.EventId.TONG_PASSWORD_FREE_ALIPAY_BIND_ERROR;
                break;
            case 133:
                event = OmegaConstant.EventId.TONG_PASSWORD_FREE_WECHAT_BIND_ERROR;
                break;
            case 144:
                event = OmegaConstant.EventId.TONG_PASSWORD_FREE_QQ_BIND_ERROR;
                break;
            case 136:
                event = OmegaConstant.EventId.TONG_PASSWORD_FREE_NETBANK_BIND_ERROR;
                break;
            case 169:
                event = OmegaConstant.EventId.TONG_PASSWORD_FREE_19PAY_BIND_ERROR;
                break;
            default:
                break;
        }
        // Codes outside the switch leave event null, so nothing is tracked for them.
        if (!TextUtils.isEmpty(event)) {
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", errMsg);
            OmegaSDK.trackEvent(event, "", map);
        }
    }
}
