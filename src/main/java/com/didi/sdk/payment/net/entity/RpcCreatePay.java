package com.didi.sdk.payment.net.entity;

import com.didi.sdk.fastframe.entity.RpcBase;

import java.util.HashMap;

/**
 * data holds the channel's own pay parameters ("appid" first), handed to its pay helper.
 */
public class RpcCreatePay extends RpcBase {
    public HashMap<String, Object> data;
}
