/*
 * Pre-fetch data for the AXYB flow, shaped like the AXB variant but also carrying selfRole.
 */
package com.didi.phone.protection.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;

public class AxybPreCallInfo {

    public String ppToken;
    public String selfRole;
    public String sessionData;
    public Map<String, String> ext;


    /**
     * Needs a non-null object with non-empty ppToken, selfRole and sessionData, so any one of them
     * null or empty makes it invalid. ext is ignored.
     */
    public static boolean isValid(@Nullable AxybPreCallInfo preCallInfo) {
        return preCallInfo != null
                && !TextUtils.isEmpty(preCallInfo.ppToken)
                && !TextUtils.isEmpty(preCallInfo.selfRole)
                && !TextUtils.isEmpty(preCallInfo.sessionData);

    }
}
