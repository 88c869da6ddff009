/*
 * Holds shared constants for the login screens: Bundle and Intent extra keys, string flag values,
 * and integer codes for login steps such as auto-login, login and token fetch.
 */
package com.didi.one.login;

/**
 * 定义相关的bundle key和一些常量
 */

public class BundleConstants {

    // 手机号和验证码通用key
    public static final String KEY_CODE_VERIFICATION_TYPE = "key_code_verification_type";
    public static final String KEY_BUNDLE = "key_bundle";


    // phone_number
    public static final String GW_ENABLE = "2";
    public static final String SKIP_ENABLE = "1";   // 支持跳过

    // code
    public static final String TAG = "LoginActivity";
    /**
     * The integer codes run from 2006 to 2015 with no repeats, so a receiver can switch on them
     * and no two cases collide.
     */
    public static final int AUTO_LOGIN = 2010;//自动登录
    public static final int AUTO_LOGIN_RESULT = 2011;//自动登录返回

    public static final int AUTO_LOGIN_TIP = 2012;//自动登录提示
    public static final int LOGIN = 2006;//登录
    public static final int FETCH_TOKEN_R = 2015;
    public static final int TAKE_CODE = 2014;
    public static final String KEY_DRIVER_LOGIN_PARAM = "key_driver_login_param";
    public static final String KEY_PRE_SCDSTAT = "key_pre_scdstat"; // 跳转前的次级状态
    public static final String KEY_PRE_MAINSTAT = "key_pre_mainstat"; // 跳转前的主状态
    public static final String KEY_VOICE_DIAL_CONTENT = "key_voice_dial_content";
    public static final String KEY_SHOW_VOICE_DIAL = "key_show_voice_dial";
    public static final String KEY_SPECIAL_PHONE = "key_special_phone";
    public static final String KEY_SHOW_VOICE = "key_show_voice";
    public static final String KEY_VOICE_TIP = "key_voice_tip";
    public static final String KEY_CAPTCHA_TYPE = "key_captcha_type";
    public static final String KEY_IDENTITY_AUTH_TYPE = "key_identity_auth_type";
    public static final String KEY_SET_PASSWORD_TYPE = "key_set_password_type";
    public static final String KEY_PASSWORD_LOGIN_TYPE = "key_password_login_type";
    public static final String KEY_NEXT_STATE = "key_next_state";
    public static final String KEY_CODE_START_COUNT_DOWN = "key_code_start_count_down";
    public static final String USER_WITHDRAW_CONTENT =  "USER_WITHDRAW_CONTENT";
    /**
     * This new-user flag is a String "1" as well, so it must also be compared as a string.
     */
    public static final String USER_TYPE_NEW = "1";
    /**
     * SMS_TYPE_0 and SMS_TYPE_1 are plain ints equal to their own suffix.
     */
    public static final int SMS_TYPE_0 = 0;
    public static final int SMS_TYPE_1 = 1;
    public static final String KEY_lAT = "key_lat";
    public static final String KEY_LNG = "key_lng";
    public static final String KEY_AUTO_LOGIN_BY_PW = "key_auto_login_by_pw";
}
