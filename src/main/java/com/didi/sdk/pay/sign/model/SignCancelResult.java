package com.didi.sdk.pay.sign.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to cancelling a sign: errNo, and the text to show (hingMsg).
 */
public class SignCancelResult implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("hint_msg")
    public String hingMsg;
}
