/*
 * Response to the bind request: an optional sign page address with its parameter and return
 * addresses, plus the interval and total in seconds that the presenter's polling countdown uses.
 */
package com.didi.payment.creditcard.china.model.bean;

import com.didi.payment.base.net.PayBaseResponse;
import com.google.gson.annotations.SerializedName;

public class SignResult extends PayBaseResponse
{
    @SerializedName("polling_frequency")
    public int pollingFrequency = 5;//轮询间隔（秒）
    @SerializedName("polling_times")
    public int pollingTimes    = 4;//轮询总时长（秒）
    @SerializedName("sign_url_new")
    public String newSginUrl;

    @SerializedName("sign_param")
    public String signParam;
    @SerializedName("back_url")
    public String backUrl;
    @SerializedName("cancel_url")
    public String cancelUrl;

}
