package com.didi.payment.paymethod.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a sign request: where to sign (signUrl with signParam for a web page, newSginUrl for an
 * app), the pages to come back to, the app's download page, and how often to poll for the outcome.
 */
public class SignResult extends BaseResponse {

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
