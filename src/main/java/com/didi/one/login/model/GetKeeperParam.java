/*
 * Request parameters for obtaining an authorization code for a phone number over the SMS or voice
 * channel. The constructor fills the common fields, and chained setters add the number and
 * channel.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

/**
 *获取授权码的参数
 */
public class GetKeeperParam extends BaseParam implements Serializable{
    /**
     * 电话号码
     */
    private String cell;
    /**
     * 短信类型
     * 可取值:
     * 0 短信通道
     * 1 语音通道
     */
    private int smstype;

    /**
     * Pass SMS_NORMAL or SMS_VOICE to setSmstype; if it is never called, smstype stays 0, the
     * normal channel.
     */
    public static int SMS_NORMAL = 0;
    public static int SMS_VOICE = 1;

    public GetKeeperParam(Context context){
        buildCommonParam(context);
    }

    public GetKeeperParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GetKeeperParam setSmstype(int smstype) {
        this.smstype = smstype;
        return this;
    }

    @Override
    public String toString() {
        return "GetKeeperParam{" +
                "cell='" + cell + '\'' +
                ", smstype=" + smstype +
                '}';
    }
}
