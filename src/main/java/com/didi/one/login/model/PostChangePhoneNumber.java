/*
 * Request parameters for changing the account's phone number. It holds public fields for the
 * number, code, SMS or voice channel and scene, which callers assign after the constructor fills
 * the common fields.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class PostChangePhoneNumber extends BaseParam implements Serializable {
    public static final int TYPE_SMS = 0;
    public static final int TYPE_VOICE = 1;

    public String cell;                         //手机号

    public String verifycode;                   //验证码

    public int smstype;                         //发送类型  0:短信， 1：语音

    public String idfa;
    public String scene;                        //区分场景的标识

    public PostChangePhoneNumber(Context context) {
        this.buildCommonParam(context);
    }


}
