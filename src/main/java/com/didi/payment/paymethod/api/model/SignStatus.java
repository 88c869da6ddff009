package com.didi.payment.paymethod.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer to the sign list and to a sign status poll: the channels with their sign state, the prompt
 * to show once, and for a poll the status (1 or 4 signed, 2 failed, else pending) with its texts.
 */
public class SignStatus extends BaseResponse {

    @SerializedName("sign_status")
    public int status;

    @SerializedName("hint_msg")
    public String hintMsg;

    @SerializedName("dialog_title")
    public String dialogTitle;

    @SerializedName("dialog_msg")
    public String dialogMsg;

    @SerializedName("sign_list")
    public ArrayList<SignInfo> signInfoArrayList;

    @SerializedName("prompt_info")
    public PromptInfo promptInfo;
}
