package com.didi.unifylogin.utils;

/**
 * Stand-in for the new login kit's screen states (the new login kit is absent).
 */
public enum LoginState {
    STATE_CODE, STATE_PASSWORD, STATE_CAPTCHA, STATE_INPUT_INFO, STATE_NEW_CODE, STATE_NEW_PHONE,
    STATE_PRE_SET_PWD, STATE_SET_PWD, STATE_VERIFY_EMAIL
}
