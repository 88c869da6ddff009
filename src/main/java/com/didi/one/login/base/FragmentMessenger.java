/*
 * A serializable holder for a login step's phone number, scene, code, key, password and SMS type.
 * It is filled through chained setters that each return this same instance, so several values can
 * be set in one expression.
 */
package com.didi.one.login.base;

import java.io.Serializable;

public class FragmentMessenger implements Serializable {

    private String cell;
    private String scene;
    private String code;
    private String rsakey;
    private String password;
    private int smstype;

    /**
     * smstype is set to 0 explicitly, which is the same value an int field would get by default.
     */
    public FragmentMessenger() {
        this.smstype = 0;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * FragmentMessenger().setCell(c).setScene(s).setSmstype(1).
     */
    public FragmentMessenger setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public FragmentMessenger setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public FragmentMessenger setPassword(String password) {
        this.password = password;
        return this;
    }

    public FragmentMessenger setSmstype(int smstype) {
        this.smstype = smstype;
        return this;
    }

    public String getCell() {
        return cell;
    }

    public String getScene() {
        return scene;
    }

    public String getCode() {
        return code;
    }

    public String getRsakey() {
        return rsakey;
    }

    public String getPassword() {
        return password;
    }

    public int getSmstype() {
        return smstype;
    }

    @Override
    public String toString() {
        return "FragmentMessenger{" +
                "cell='" + cell + '\'' +
                ", scene='" + scene + '\'' +
                ", code='" + code + '\'' +
                ", rsakey='" + rsakey + '\'' +
                ", password='" + password + '\'' +
                ", smstype=" + smstype +
                '}';
    }
}
