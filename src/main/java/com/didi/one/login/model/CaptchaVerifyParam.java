/*
 * Request parameters for checking a verification code. A Builder sets the phone number, code,
 * send-SMS flag and verify type on a fresh instance, and build fills the common fields last.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class CaptchaVerifyParam extends BaseParam implements Serializable{
    private String cell;
    private String verifycode;
    private String sendsms;

    /**
     * Verify type codes; no code 2 is defined here, and verifytype stays TYPE_LOGIN when the
     * builder never sets it.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_CHANGE_PHONE_NUMBER = 1;
    public static final int TYPE_CANCELLATION_ACCOUNT = 3;

    private int verifytype = TYPE_LOGIN;

    public CaptchaVerifyParam(){}

    /**
     * Runs the whole builder chain in one call; the verifytype argument is copied as given,
     * without a range check.
     */
    public static CaptchaVerifyParam buildCaptchaVerifyParam(Context context, String cell, String verifyCode, boolean sendMessage, int verifytype){
        Builder builder = new Builder();
        builder.cell(cell)
                .verifyCode(verifyCode)
                .sendsms(sendMessage)
                .verifyType(verifytype);

        return builder.build(context);
    }

    public static class Builder{

        private CaptchaVerifyParam captchaVerifyParam;

        public Builder(){
            captchaVerifyParam = new CaptchaVerifyParam();
        }


        public Builder cell(String cell){
            captchaVerifyParam.cell = cell;
            return this;
        }

        public Builder verifyCode(String verify_code){
            captchaVerifyParam.verifycode = verify_code;
            return this;
        }

        public Builder sendsms(boolean sendsms){
            // Stored as the literal text "true" or "false" rather than as a boolean.
            captchaVerifyParam.sendsms = sendsms?"true":"false";
            return this;
        }

        public Builder verifyType(int verifyType){
            captchaVerifyParam.verifytype = verifyType;
            return this;
        }



        /**
         * Each Builder wraps a single instance, so calling build twice returns the same object
         * with its common fields refilled.
         */
        public CaptchaVerifyParam build(Context context){

            captchaVerifyParam.buildCommonParam(context);
            return captchaVerifyParam;
        }
    }

    @Override
    public String toString() {
        return "CaptchaVerifyParam{" +
                "cell='" + cell + '\'' +
                ", verifycode='" + verifycode + '\'' +
                ", sendsms='" + sendsms + '\'' +
                '}';
    }
}
