/*
 * Request parameters for fetching a captcha: the constructor fills the common fields, and chained
 * setters add the key and a business type such as the login or cancellation value.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class CaptchaGetParam extends BaseParam implements Serializable{
    public static String BIZ_TYPE_V5_LOGIN = "v5Login";
    public static String BIZ_TYPE_CANCEL_MOB = "cancelMob";

    String key;
    String biz_type;

    public CaptchaGetParam(Context context){
        buildCommonParam(context);
    }

    public CaptchaGetParam setKey(String key) {
        this.key = key;
        return this;
    }

    public CaptchaGetParam setBiz_type(String biz_type) {
        this.biz_type = biz_type;
        return this;
    }
}
