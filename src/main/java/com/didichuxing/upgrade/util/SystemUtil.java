package com.didichuxing.upgrade.util;

/**
 * The upgrade's device facts: the common SDK's SystemUtil, plus the screen size as "width*height".
 */
public class SystemUtil extends com.didi.sdk.util.SystemUtil {

    public static String getScreenInfo() {
        return getScreenWidth() + "*" + getScreenHeight();
    }
}
