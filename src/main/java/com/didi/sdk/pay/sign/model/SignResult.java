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
    @SerializedName("sign_url")
    public String signUrl;
    @SerializedName("sign_param")
    public String signParam;
    @SerializedName("sign_url_new")
    public String newSginUrl;
    @SerializedName("back_url")
    public String backUrl;
    @SerializedName("cancel_url")
    public String cancelUrl;
    @SerializedName("download_url")
    public String downLoadUrl;
    @SerializedName("polling_times")
    public int pollingTimes;
    @SerializedName("polling_frequency")
    public int pollingFrequency;
}
