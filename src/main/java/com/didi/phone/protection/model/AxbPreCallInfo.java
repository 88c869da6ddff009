/*
 * Holds what an AXB pre-fetch returns, with a static check for whether it can be used.
 */
package com.didi.phone.protection.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;

public class AxbPreCallInfo {

    public String ppToken;
    public String sessionData;
    public Map<String, String> ext;

    /**
     * True only for a non-null object with non-empty ppToken and sessionData. ext is not checked,
     * so a null map still passes.
     */
    public static boolean isValid(@Nullable AxbPreCallInfo preCallInfo) {
        return preCallInfo != null
                && !TextUtils.isEmpty(preCallInfo.ppToken)
                && !TextUtils.isEmpty(preCallInfo.sessionData);

    }
}
