package com.didi.sdk.payment.nopassword.entity;

import com.google.gson.annotations.SerializedName;
import com.didi.sdk.fastframe.entity.RpcBase;

/**
 * 签约结果: a page to open (newSginUrl, with signParam posted and backUrl to return to), or none,
 * then the sign status is polled pollingTimes times every pollingFrequency seconds.
 */
public class SignResult extends RpcBase {
    @SerializedName("sign_url_new")
    public String newSginUrl;
    @SerializedName("sign_param")
    public String signParam;
    @SerializedName("back_url")
    public String backUrl;
    @SerializedName("polling_frequency")
    public int pollingFrequency;
    @SerializedName("polling_times")
    public int pollingTimes;
}
