/*
 * Request data for checking a phone-number change, holding the phone number and a ticket. The
 * constructor runs the inherited common-parameter setup from the Context, and both setters return
 * this so calls can chain.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class PostCheckChangePhoneNumber extends BaseParam implements Serializable {
    public String cell;
    public String ticket;

    public PostCheckChangePhoneNumber(Context context) {
        buildCommonParam(context);
    }

    public PostCheckChangePhoneNumber setCell (String cell) {
        this.cell = cell;
        return this;
    }

    public PostCheckChangePhoneNumber setTicket (String ticket) {
        this.ticket = ticket;
        return this;
    }

}
