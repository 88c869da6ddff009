/*
 * Request parameters that carry a ticket on top of the common fields, set through a chained
 * setter.
 */
package com.didi.one.login.model;

import android.content.Context;

public class GetOttParam extends BaseParam {
    public String ticket;

    public GetOttParam(Context context) {
        buildCommonParam(context);
    }

    public GetOttParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
