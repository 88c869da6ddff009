/*
 * Request parameters for verifying a phone number change, holding the old and new numbers, code,
 * ticket and force flag, all assigned directly by callers.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class PostChangePhoneNumberVerify extends BaseParam implements Serializable {
    public String oldCell; //原手机号
    public String newCell; //新手机号
    public String code; //验证码
    public String ticket;
    public String force;

    public PostChangePhoneNumberVerify(Context context ) {
        this.buildCommonParam(context);
    }

}
