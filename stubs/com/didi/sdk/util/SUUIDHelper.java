/*
 * Stand-in for the common SDK's SUUIDHelper (com.didi.sdk.util.SUUIDHelper): the device's SUUID, as SecurityUtil
 * keeps it.
 */
package com.didi.sdk.util;

import com.didi.sdk.security.SecurityUtil;

public class SUUIDHelper {

    public static String getDiDiSUUID() {
        return SecurityUtil.getSUUID();
    }
}
