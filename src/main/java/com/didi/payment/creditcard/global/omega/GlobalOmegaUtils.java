/*
 * Sends the add-card page's two analytics events through the Omega SDK; both pass through track
 * and differ only in their event id.
 */
package com.didi.payment.creditcard.global.omega;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the global add-card page, with the passenger's id.
 */
public class GlobalOmegaUtils {
    private static final String ADD_CARD_PAGE_SW = "gp_addCard_page_sw";
    private static final String ADD_CARD_RETURN_CK = "gp_addCard_return_ck";

    public static void trackAddCardPageSW(Context context) {
        track(context, ADD_CARD_PAGE_SW);
    }

    public static void trackAddCardPageReturnCK(Context context) {
        track(context, ADD_CARD_RETURN_CK);
    }

    private static void track(Context context, String eventId) {
        // A new map is built for each event and holds only passenger_id, as returned by
        // PayBaseParamUtil.getUid for this context.
        Map<String, Object> params = new HashMap<>();
        params.put("passenger_id", PayBaseParamUtil.getUid(context));
        OmegaSDK.trackEvent(eventId, params);
    }
}
