/*
 * Session data for a call, with a multi-line debug string and a static check that a virtual token
 * is present.
 */
package com.didi.phone.protection.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class SessionDataModel {

    public int status;
    public String phone;
    public String cc;
    public String subId;
    public String virtualToken;

    @Override
    public String toString() {
        // Emits one bracketed line per field. status has no closing bracket, and phone follows it
        // on the next line.
        return "session data: [ status: " + status + "\n[ phone: " + phone + " ]"
                + "\n" + "[ cc: " + cc + " ]"
                + "\n" + "[ subId: " + subId + " ]"
                + "\n" + "[ virtualToken: " + virtualToken + " ]"
                + "\n";
    }

    /**
     * Valid when the object is non-null and virtualToken is non-empty. status, phone, cc and subId
     * are not checked.
     */
    public static boolean isValid(@Nullable SessionDataModel sessionData) {
        return sessionData != null && !TextUtils.isEmpty(sessionData.virtualToken);
    }
}
