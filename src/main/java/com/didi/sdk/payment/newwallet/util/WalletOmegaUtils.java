/*
 * Forwards a wallet analytics event id and its parameter map unchanged to the analytics SDK.
 */
package com.didi.sdk.payment.newwallet.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

public class WalletOmegaUtils {

    public static void event(String eventId, HashMap<String, Object> eventParams){
        OmegaSDK.trackEvent(eventId, eventParams);
    }

}
