/*
 * Holds two string keys, each prefixed "num_protect_". The private constructor stops creation
 * outside the class, and final stops subclassing.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

public final class ProtectPrefs {

    private ProtectPrefs() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static final String protectTipCount = "num_protect_tip_count";

    public static final String protectBindPhoneNum = "num_protect_bind_phone_num";
}
