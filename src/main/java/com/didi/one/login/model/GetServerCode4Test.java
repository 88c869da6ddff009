package com.didi.one.login.model;

import java.io.Serializable;

/**
 * Asks the test passport server for the code of an upstream-SMS login.
 */
public class GetServerCode4Test implements Serializable {
    private String phone;
    private int role;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
