package com.didi.sdk.pay.sign.model;

import com.didi.payment.paymethod.api.model.PromptInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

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
    @SerializedName("sign_status")
    public int status;
    @SerializedName("hint_msg")
    public String hintMsg;
    @SerializedName("dialog_title")
    public String dialogTitle;
    @SerializedName("dialog_msg")
    public String dialogMsg;
    @SerializedName("polling_times")
    public int pollingTimes;
    @SerializedName("polling_frequency")
    public int pollingFrequency;

    /** The sign list's answer: every channel's sign, and a notice to show above them. */
    @SerializedName("sign_list")
    public List<SignInfo> signInfoArrayList;
    @SerializedName("prompt_info")
    public PromptInfo promptInfo;

    /** Each channel's sign out of the list, filled in by SignAgentController. */
    public SignInfo signInfo_weixin;
    public SignInfo signInfoAlipay;
    public SignInfo signInfoBank;
    public SignInfo signInfoQQ;
    public SignInfo signInfoCreditCard;
    public SignInfo signInfoPaypal;
}
