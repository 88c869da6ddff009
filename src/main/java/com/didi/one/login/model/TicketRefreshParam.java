/*
 * Wraps one ticket for a ticket-refresh request. The constructor runs the inherited
 * common-parameter setup from the Context, setTicket chains, and toString prints the ticket in
 * quotes.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class TicketRefreshParam extends BaseParam implements Serializable {
    private String ticket;

    public TicketRefreshParam(Context context) {
        buildCommonParam(context);
    }

    public TicketRefreshParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    @Override
    public String toString() {
        return "TicketRefreshParam{" +
                "ticket='" + ticket + '\'' +
                '}';
    }
}
