/*
 * Exposes one static flag: enable() returns true unconditionally, with no state or check behind
 * it.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didi.hotpatch.Hack;

public class HotPatchUtil {
    public HotPatchUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static boolean enable() {
        return true;
    }
}
