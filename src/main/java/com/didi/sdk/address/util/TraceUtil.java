/*
 * Reports failed address lookups as OmegaSDK tracking events, each method sending its own event
 * name. Each event carries the formatted user location, the request string, the response text and
 * a fixed error code.
 */
package com.didi.sdk.address.util;

import com.didi.sdk.address.address.entity.Address;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

public class TraceUtil {
    /**
     * Every event sends this -1 as errorcode, since none of these methods takes a code from its
     * caller.
     */
    public static final int ADDRESS_DEFAULT_ERROR_CODE = -1;

    public static void regoListFail(Address curLoc, Address defaultLoc, String requestJson, String responseStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_loc", formatLocation(curLoc));
        // The regoList event is the only one that also records the pin location, under pin_loc.
        params.put("pin_loc", formatLocation(defaultLoc));
        params.put("phone_num", requestJson);
        params.put("errorcode", ADDRESS_DEFAULT_ERROR_CODE);
        params.put("errormessage", responseStr);
        OmegaSDK.trackEvent("com_map_regolist_fail", "", params);
    }

    public static void sugFail(Address curLoc, String requestJson, String responseStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_loc", formatLocation(curLoc));
        params.put("phone_num", requestJson);
        params.put("errorcode", ADDRESS_DEFAULT_ERROR_CODE);
        params.put("errormessage", responseStr);
        OmegaSDK.trackEvent("com_map_sug_fail", "", params);
    }

    public static void recFail(Address curLoc, String requestJson, String responseStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_loc", formatLocation(curLoc));
        params.put("phone_num", requestJson);
        params.put("errorcode", ADDRESS_DEFAULT_ERROR_CODE);
        params.put("errormessage", responseStr);
        OmegaSDK.trackEvent("com_map_rec_fail", "", params);
    }

    private static String formatLocation(Address address){
        // A null address yields an empty string, so the key is still sent; otherwise latitude 39.9
        // and longitude 116.4 give "lat/lng:(39.9, 116.4)".
        if (address == null) {
            return "";
        }
        return "lat/lng:("+address.latitude + ", " + address.longitude + ")";
    }
}
