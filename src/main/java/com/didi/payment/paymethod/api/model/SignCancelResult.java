package com.didi.payment.paymethod.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a cancel-sign request, with the message to show.
 */
public class SignCancelResult extends BaseResponse {

    @SerializedName("hint_msg")
    public String hingMsg;
}
