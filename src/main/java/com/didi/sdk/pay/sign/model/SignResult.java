package com.didi.sdk.pay.sign.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to a sign request: errNo (0 ok, 101 not logged in), where to sign (signUrl with signParam, or
 * newSginUrl for an app), the pages to come back to, the app's download page, and how often to poll for the outcome
 * (pollingTimes queries, pollingFrequency seconds apart).
 */
public class SignResult implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    public String signUrl;
    public String signParam;
    public String newSginUrl;
    public String backUrl;
    public String cancelUrl;
    public String downLoadUrl;
    public int pollingTimes;
    public int pollingFrequency;
}
