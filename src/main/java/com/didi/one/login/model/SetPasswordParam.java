/*
 * Request data for setting a password. Constructing it runs the inherited common-parameter setup
 * with the Context. The chained setters then fill the phone number, password, code, scene, rsakey
 * and ticket, and each returns this. A field that is never set stays null.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class SetPasswordParam extends BaseParam implements Serializable {
    private String cell;
    private String password;
    private String code;
    private String scene;
    private String rsakey;
    private String ticket;

    public SetPasswordParam(Context context) {
        buildCommonParam(context);
    }

    public SetPasswordParam cell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetPasswordParam password(String password) {
        this.password = password;
        return this;
    }

    public SetPasswordParam rsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public SetPasswordParam ticket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetPasswordParam code(String code) {
        this.code = code;
        return this;
    }

    public SetPasswordParam scene(String scene) {
        this.scene = scene;
        return this;
    }

    /**
     * Lists all six fields, each value in single quotes; an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SetPasswordParam{" +
                "cell='" + cell + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                ", scene='" + scene + '\'' +
                ", rsakey='" + rsakey + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }

}
