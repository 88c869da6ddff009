/*
 * Counts rejected add-card inputs by kind in static fields and reports all five counts in one
 * pas_creditcard_err event when the session ends in success or failure. Callers increment through
 * the add methods, call resetValue to start a fresh tally, and finish with onAddCardSuccessEvent
 * or onAddCardFailureEvent.
 */
package com.didi.payment.creditcard.china.omega;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaErrorCounter {

    /**
     * These counters are shared by every caller in the process, and only resetValue returns them
     * to zero.
     */
    private static int invalidCardNoCount;
    private static int invalidCardNoLengthCount;
    private static int invalidDateCount;
    private static int invalidCvvCount;
    private static int invalidUnionPayCount;

    public static void addInvalidCardNoCount() {
        invalidCardNoCount++;
    }

    public static void addInvalidCardNoLengthCount() {
        invalidCardNoLengthCount ++;
    }

    public static void addInvalidDateCount() {
        invalidDateCount++;
    }

    public static void addInvalidCvvCount() {
        invalidCvvCount++;
    }

    public static void addInvalidUnionPayCount() {
        invalidUnionPayCount++;
    }

    /**
     * Must run before a new session: reporting does not clear the counts, so without it a second
     * report would include the first session's rejects.
     */
    public static void resetValue() {
        invalidCardNoCount = 0;
        invalidCardNoLengthCount = 0;
        invalidDateCount = 0;
        invalidCvvCount = 0;
        invalidUnionPayCount = 0;
    }


    public static void onAddCardSuccessEvent(Context context) {
        reportCounts(context, 2);
    }

    public static void onAddCardFailureEvent(Context context) {
        reportCounts(context, 1);
    }

    /**
     * Builds a fresh map on each call holding the passenger id, city id, outcome code and current
     * counts; for example, two bad CVVs followed by success send destroy_method 2 and invalid_cvv
     * 2.
     */
    private static void reportCounts(Context context, int desMethod) {
        Map<String, Object> map = new HashMap<>();
        map.put(OmegaConstant.EventKey.PASSENGER_ID, PayBaseParamUtil.getUid(context));
        map.put(OmegaConstant.EventKey.CITY_ID, PayBaseParamUtil.getStartCityId(context));
        //1 for failure, 2 for success
        map.put(OmegaConstant.EventKey.DESTROY_METHOD, desMethod);
        map.put(OmegaConstant.EventKey.INVALID_CARD_NO, invalidCardNoCount);
        map.put(OmegaConstant.EventKey.INVALID_CARD_NO_LENGTH, invalidCardNoLengthCount);
        map.put(OmegaConstant.EventKey.INVALID_VALIDATION_DATE, invalidDateCount);
        map.put(OmegaConstant.EventKey.INVALID_CVV, invalidCvvCount);
        map.put(OmegaConstant.EventKey.INVALID_UNION_PAY, invalidUnionPayCount);
        OmegaSDK.trackEvent(OmegaConstant.EventId.PAS_CREDITCARD_ERR, map);
    }
}
