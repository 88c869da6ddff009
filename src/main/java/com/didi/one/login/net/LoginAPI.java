/*
 * Chooses the base address for each group of login requests: passport, common, XJ, KD and captcha.
 * A non-null localServerUrl overrides everything and is returned with a fixed suffix per group, or
 * no suffix for the common group. Otherwise isTestNow picks the test or production address. It
 * reads either the DevModeListener's environment or the testMode flag, depending on whether
 * setDevModeListener or setDebugMode ran last. All state is static and shared by the whole
 * process, and the KD addresses can be swapped at runtime through their setters.
 */
package com.didi.one.login.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

public class LoginAPI {

    public static final String BASE_PASSPORT_URL = "https://epassport.service.example/passport";

    public static final String TEST_PASSPORT_URL = "http://passport.qatest.qa-service.example/passport";

    public static final String BASE_COMMON_URL = "https://common.service.example";

    public static final String TEST_COMMON_URL = "http://common.rdtest.qa-service.example/qa";

    private static final String XJ_URL = "http://smsgw.gateway.example";

    private static final String CAPTCHA_URL = "https://pic.risk.gateway.example/risk-pic/verification-code/img/create-get.htm";

    private static final String TEST_CAPTCHA_URL = "http://test-bj-pic.intra.gateway.example/risk-pic/verification-code/img/create-get.htm";

    private static DevModeListener devModeListener;

    /**
     * Starts at 0, which matches neither mode constant, so until a setter runs isTestNow just
     * returns testMode.
     */
    private static int mode;

    private static final int MODE_LISTENER = 1;

    private static final int MODE_DEBUG = 2;

    private static String KD_BASE_URL = "https://daijia.partner.example";

    private static String KD_TEST_URL = "https://test.partner.example:9002";

    private static boolean testMode = false;

    // Set by a run or test: every login server is then this machine's local server.
    private static String localServerUrl;

    public static void setLocalServerUrl(String url) {
        localServerUrl = url;
    }

    public LoginAPI() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Leaves any listener in place but stops isTestNow from asking it. testMode is forced true, so
     * the test addresses are chosen.
     */
    public static void setDebugMode() {
        mode = MODE_DEBUG;
        LoginAPI.testMode = true;
    }

    /**
     * Switches to listener mode, where the listener's environment outranks testMode; a later
     * setDebugMode switches back.
     */
    public static void setDevModeListener(DevModeListener listener) {
        devModeListener = listener;
        mode = MODE_LISTENER;
    }

    /**
     * Only ever sets testMode to true, and only when a listener exists and reports Undefine;
     * nothing here clears it again.
     */
    public static void runTest() {
        if (devModeListener != null && devModeListener.getDevMode() == DevModeListener.LoginEnvironment.Undefine) {
            testMode = true;
        }
    }

    // With a listener set, its environment decides; otherwise the test flag does.
    public static boolean isTestNow() {
        // Example: a listener answering PreRelease gives false even when testMode is true. A null
        // listener, or an environment outside the four checked, falls through to testMode.
        if (mode == MODE_LISTENER) {
            if (devModeListener != null) {
                if (devModeListener.getDevMode() == DevModeListener.LoginEnvironment.Release) {
                    return false;
                } else if (devModeListener.getDevMode() == DevModeListener.LoginEnvironment.Debug) {
                    return true;
                } else if (devModeListener.getDevMode() == DevModeListener.LoginEnvironment.Undefine) {
                    return true;
                } else if (devModeListener.getDevMode() == DevModeListener.LoginEnvironment.PreRelease) {
                    return false;
                }
            }
            return testMode;
        } else if (mode == MODE_DEBUG) {
            return testMode;
        }
        return testMode;
    }

    public static String getPassportURL() {
        if (localServerUrl != null) {
            return localServerUrl + "/passport";
        }
        if (isTestNow()) {
            return TEST_PASSPORT_URL;
        } else {
            return BASE_PASSPORT_URL;
        }
    }

    /**
     * Unlike the other getters, this one returns the local server address with no suffix.
     */
    public static String getCommonURL(Context context) {
        if (localServerUrl != null) {
            return localServerUrl;
        }
        // In test, a non-empty address from DevModeUrl wins over the built-in test address.
        // TextUtils.isEmpty treats null and "" alike, so both fall back to TEST_COMMON_URL.
        if (isTestNow()) {
            String devUrl = DevModeUrl.getCommonApiUrl(context);
            if (!TextUtils.isEmpty(devUrl)) {
                return devUrl;
            }
            return TEST_COMMON_URL;
        } else {
            return BASE_COMMON_URL;
        }
    }

    /**
     * Has no test variant, so outside local-server runs this always yields XJ_URL.
     */
    public static String getXJURL() {
        if (localServerUrl != null) {
            return localServerUrl + "/smsgw";
        }
        return XJ_URL;
    }

    /**
     * Reads the mutable KD fields on every call, so setBaseKDURL or setTestKDURL take effect the
     * next time an address is built.
     */
    public static String getKDURL() {
        if (localServerUrl != null) {
            return localServerUrl + "/kd";
        }
        return isTestNow() ? KD_TEST_URL : KD_BASE_URL;
    }

    public static String getCaptchaURL() {
        if (localServerUrl != null) {
            return localServerUrl + "/captcha";
        }
        if (isTestNow()) {
            return TEST_CAPTCHA_URL;
        }
        return CAPTCHA_URL;
    }

    /**
     * Stored without checks; a null here would be handed back by getKDURL in production.
     */
    public static void setBaseKDURL(String kdBaseUrl) {
        KD_BASE_URL = kdBaseUrl;
    }

    public static void setTestKDURL(String kdTestUrl) {
        KD_TEST_URL = kdTestUrl;
    }

    public static String getBaseKDURL() {
        return KD_BASE_URL;
    }

    public static String getTestKDURL() {
        return KD_TEST_URL;
    }

    /**
     * Public and not final, and neither the environment nor the local-server switch applies to it.
     */
    public static String TAXI_SERVICE_TERM_WEB_URL = "https://static.terms.example/passenger/apps/user-guide/pasger-law/index.html";

}
