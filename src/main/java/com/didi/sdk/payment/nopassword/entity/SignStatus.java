package com.didi.sdk.payment.nopassword.entity;

import com.didi.sdk.fastframe.entity.RpcBase;

/**
 * 签约状态: 0 pending, 1 signed, 2 failed, 4 signed before; hintMsg is the text to show.
 */
public class SignStatus extends RpcBase {
    public int status;
    public String hintMsg;
}
