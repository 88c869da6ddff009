/*
 * Wraps one ticket for a ticket-exchange request; the constructor runs the inherited
 * common-parameter setup from the Context, and setTicket returns this.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class TicketExchangeParam extends BaseParam implements Serializable {
    private String ticket;

    public TicketExchangeParam(Context context) {
        buildCommonParam(context);
    }

    public TicketExchangeParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
