package com.didi.sdk.pay.sign.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to a sign status query: errNo, status (1 or 4 signed, 2 failed, else pending), the message to
 * show and the retry dialog's texts.
 */
public class SignStatus implements Serializable {
    public static final int STATUS_SIGNED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SIGNED_ALREADY = 4;

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    public int status;
    public String hintMsg;
    public String dialogTitle;
    public String dialogMsg;
    public int pollingTimes;
    public int pollingFrequency;
}
