package com.didi.sdk.payment.nopassword.entity;

import com.google.gson.annotations.SerializedName;
import com.didi.sdk.fastframe.entity.RpcBase;

/**
 * 签约状态: 0 pending, 1 signed, 2 failed, 4 signed before; hintMsg is the text to show.
 */
public class SignStatus extends RpcBase {
    @SerializedName("sign_status")
    public int status;
    @SerializedName("hint_msg")
    public String hintMsg;
}
