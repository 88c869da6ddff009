/*
 * Fixed configuration values for the app, kept as compile-time constants that callers compile in,
 * so a changed value takes effect only after dependent code is rebuilt. No method here reads or
 * derives them.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

public class AppConfig2 {
    /**
     * appVersionName and appVersionCode carry the same number, once as a string and once as an
     * int, so changing one without the other makes them disagree.
     */
    public static final String appVersionName = "379";
    public static final int appVersionCode = 379;
    public static final String licenseKey = "YOUR_LICENSE_KEY";
    public static final String appScheme = "soda";
    public static final int appId = 381;
    public static final int businessId = 50010;
    public static final int businessType = 1021;
    public static final String signSalt = "YOUR_SIGN_SALT";
    public static final int psngerSysCode = 10046;
    public static final int serverVersionDev = 1;
    public static final int serverVersionOnline = 0;
    public static final String clientType = "1";
    public static final int terminalType = 5;
    public static final int apiVersion = 2;

    public AppConfig2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
