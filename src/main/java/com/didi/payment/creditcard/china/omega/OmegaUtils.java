/*
 * Wraps OmegaSDK.trackEvent: the Context overloads add the passenger and city ids to the
 * parameters, while the plain overloads send the event as given.
 */
package com.didi.payment.creditcard.china.omega;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {
    public static void event(Context context,String eventId){
        event(context, eventId, new HashMap<String, Object>());
    }
    /**
     * Writes the passenger and city ids into the caller's own map, so a reused map keeps them, and
     * a null map throws NullPointerException.
     */
    public static void event(Context context,String eventId, Map<String,Object> params){
        params.put(OmegaConstant.EventKey.PASSENGER_ID, PayBaseParamUtil.getUid(context));
        params.put(OmegaConstant.EventKey.CITY_ID, PayBaseParamUtil.getStartCityId(context));
        OmegaSDK.trackEvent(eventId,params);
    }

    public static void event(String eventId){
        OmegaSDK.trackEvent(eventId);
    }

    /**
     * Sends nothing when the map is null or the event id is empty.
     */
    public static void event(String eventId,Map<String,Object> params){
        if (params != null && !TextUtils.isEmpty(eventId)){
            OmegaSDK.trackEvent(eventId,params);
        }
    }

}
