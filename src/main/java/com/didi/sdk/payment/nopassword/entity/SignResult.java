package com.didi.sdk.payment.nopassword.entity;

import com.didi.sdk.fastframe.entity.RpcBase;

/**
 * 签约结果: a page to open (newSginUrl, with signParam posted and backUrl to return to), or none,
 * then the sign status is polled pollingTimes times every pollingFrequency seconds.
 */
public class SignResult extends RpcBase {
    public String newSginUrl;
    public String signParam;
    public String backUrl;
    public int pollingFrequency;
    public int pollingTimes;
}
