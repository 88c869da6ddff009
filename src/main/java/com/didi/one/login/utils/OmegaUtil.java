/*
 * Sends tracking events to the analytics SDK in two ways. The static sendEvent adds common
 * attributes before tracking. A small builder instead collects parameters through add calls and
 * tracks them with one send. Only sendEvent drops events with an empty name; the builder passes
 * its name and map through unchanged.
 */
package com.didi.one.login.utils;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.login.store.LoginStore;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtil {

    public static final String PHONE_TAB_SW = "phone_tab_sw";
    public static final String PHONE_CHANGE_CK = "phone_change_ck";

    public static final String LOGOFF_TAB_SW = "logoff_tab_sw";
    public static final String LOGOFF_LOGOFF_CK = "logoff_logoff_ck";

    public static final String OFFMESCODE_TAB_SW = "offmescode_tab_sw";
    public static final String OFFMESCODE_GET_CK = "offmescode_get_ck";
    public static final String OFFMESCODE_AGAIN_CK = "offmescode_again_ck";
    public static final String OFFMESCODE_OFF_CK = "offmescode_off_ck";

    public static final String CONLOGOFF_POPUP_SW = "conlogoff_popup_sw";
    public static final String CONLOGOFF_OK_CK = "conlogoff_ok_ck";
    public static final String CONLOGOFF_CANCEL_CK = "conlogoff_cancel_ck";

    public static final String LOGOFFSUC_POPUP_SW = "logoffsuc_popup_sw";
    public static final String LOGOFFNO_FAIL_SW = "logoffno_fail_sw";

    public static final String LOGNP_TAB_SW = "lognp_tab_sw";
    public static final String LOGNP_KNOW_CK = "lognp_know_ck";
    public static final String SAFE_PHONE_CK = "safe_phone_ck";
    public static final String SAFE_LOGOFF_CK = "safe_logoff_ck";

    public static final String CHPHONE_POPUP_SW = "chphone_popup_sw";
    public static final String CHPHONE_NEXT_CK = "chphone_next_ck";

    public static final String OFFCODE_POPUP_SW = "offcode_popup_sw";
    public static final String OFFCODE_CLOSE_CK = "offcode_close_ck";

    public static final String TONG_P_X_SMSCODE_RESENT_CK = "tong_p_x_smscode_resent_ck";
    public static final String TONG_P_X_SMSCODE_NOTRECEIVE_CK = "tong_p_x_smscode_notreceive_ck";
    public static final String TONG_P_X_PWLOGIN_ERROR = "tong_p_x_pwlogin_error";
    public static final String TONG_P_X_CHANGEPASSWORD_ERROR = "tong_p_x_changePassword_error";
    public static final String TONG_P_X_DELETEACCOUNT_ERROR = "tong_p_x_deleteAccount_error";
    public static final String TONG_P_X_SETPASSWORD_ERROR = "tong_p_x_setpassword_error";
    public static final String TONG_P_X_CHANGEPHONE_ERROR = "tong_p_x_changePhone_error";
    public static final String TONG_P_X_CAPATCHIMG_SW_ERROR = " tong_p_x_CapatchImg_sw_error";
    public static final String TONG_P_X_VCLOGIN_ERROR = "tong_p_x_vclogin_error";

    /**
     * Builder state. params stays null until the first add, so calling send without any add tracks
     * a null map.
     */
    private String eventName;
    private HashMap<String, Object> params;

    /**
     * Writes the common attributes into the caller's own map before tracking, so a map reused
     * across calls keeps role and sdk_version. A null map is replaced by a new one.
     */
    public static void sendEvent(String eventName, Map<String, Object> params) {
        if (!TextUtils.isEmpty(eventName)) {

            if (params == null) {
                params = new HashMap();
            }

            appendCommonAttrs(params);

            OmegaSDK.trackEvent(eventName, params);
        }
    }

    /**
     * Creates a new empty map for each call, so events never share parameters.
     */
    public static void sendEvent(String eventName) {
        sendEvent(eventName, new HashMap<String, Object>());
    }

    /**
     * Of these keys, only KEY_ROLE and KEY_SDK_VERSION are written in this class, by
     * appendCommonAttrs.
     */
    public static final String KEY_ROLE = "role";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_FROM = "from";

    public static final String KEY_REASON = "reason";

    public static final String KEY_STATUS = "status";

    public static void appendCommonAttrs(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // role is read from the login store at call time; sdk_version is set to an empty string.
        params.put(KEY_ROLE, LoginStore.getInstance().getRole());
        params.put(KEY_SDK_VERSION, "");
    }

    public OmegaUtil(String eventName) {
        this.eventName = eventName;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Skips an empty key or a null value, so add("from", null) changes nothing; a repeated key
     * overwrites the earlier value. Returns this for chaining, as in new
     * OmegaUtil(name).add(KEY_REASON, r).send().
     */
    public OmegaUtil add(String key, Object val) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        if (!TextUtils.isEmpty(key) && val != null) {
            params.put(key, val);
        }

        return this;
    }

    /**
     * Unlike sendEvent, adds no common attributes and does not check whether eventName is empty.
     */
    public void send() {
        OmegaSDK.trackEvent(eventName, params);
    }

}
