/*
 * Request data for verifying an SMS code. The constructor runs the inherited common-parameter
 * setup from the Context, and the chained setters fill the phone number, ticket, scene and code.
 * Each setter returns this, so one expression can build the whole param.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class SmsVerifyParam extends BaseParam implements Serializable {
    private String cell;
    private String ticket;
    private String scene;
    private String code;

    public SmsVerifyParam(Context context) {
        buildCommonParam(context);
    }

    public SmsVerifyParam cell(String cell) {
        this.cell = cell;
        return this;
    }

    public SmsVerifyParam scene(String scene) {
        this.scene = scene;
        return this;
    }

    public SmsVerifyParam ticket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SmsVerifyParam code(String code) {
        this.code = code;
        return this;
    }

    /**
     * Only cell is quoted here; ticket, scene and code print bare, and an unset one prints as
     * null.
     */
    @Override
    public String toString() {
        return "SmsVerifyParam{" +
                "cell='" + cell + '\'' +
                ", ticket=" + ticket +
                ", scene=" + scene +
                ", code=" + code +
                '}';
    }
}
