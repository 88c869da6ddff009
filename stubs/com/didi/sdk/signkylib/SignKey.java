/*
 * Stand-in for the native sign-key library (com.didi.sdk.signkylib.SignKey): the native key store isn't here,
 * so no phone sign key is had (empty).
 */
package com.didi.sdk.signkylib;

public class SignKey {

    public String getPhoneSignKey() {
        return "";
    }
}
