/*
 * Sends each error to the Omega SDK twice: once as an event keyed by error name and level, and
 * once as an error record carrying module, type and message. It then logs this reporter's
 * toString.
 */
package com.didi.soda.customer.tracker.error;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didi.soda.customer.provider.log.Logger2;

import java.util.Map;

public class OmegaErrorReporter implements ErrorReporter {

    private static final String TAG = "OmegaErrorHandler";

    @Override
    public void report(String module, String errorName, String errorType, String errorLevel, String errorMsg, Map params) {
        OmegaSDK.trackEvent(errorName, errorLevel, params);
        OmegaSDK.trackError(module, errorName, errorType, errorMsg, params);
        Logger2.log(TAG, this.toString());
    }
}
