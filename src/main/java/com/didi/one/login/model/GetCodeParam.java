/*
 * Request parameters for sending a verification code to a phone number by SMS or voice, with
 * optional ticket and scene values. Each constructor stores its arguments and then fills the
 * common fields.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetCodeParam extends BaseParam implements Serializable{
    /**
     * smstype takes SMS_TYPE_0 for a text message or SMS_TYPE_1 for a voice call; any other value
     * is passed through without a check.
     */
    public static final int SMS_TYPE_0 = 0; //短信
    public static final int SMS_TYPE_1 = 1; //语音
    public String cell;
    public int smstype;
    public String ticket;
    public String scene;


    public GetCodeParam(Context context) {
        buildCommonParam(context);
    }

    public GetCodeParam(Context context, String cell, int smstype) {
        this.cell =cell;
        this.smstype = smstype;
        buildCommonParam(context);
    }

    public GetCodeParam(Context context, String cell, int smstype, String ticket, String scene) {
        this.cell = cell;
        this.smstype = smstype;
        this.ticket = ticket;
        this.scene = scene;
        buildCommonParam(context);
    }

    @Override
    public String toString() {
        return "GetCodeParam{" +
                "cell='" + cell + '\'' +
                ", smstype=" + smstype +
                ", ticket=" + ticket +
                ", scene=" + scene +
                '}';
    }
}
