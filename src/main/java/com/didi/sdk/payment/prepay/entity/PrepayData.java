/*
 * Gson-mapped result of the pay-data request, carrying the raw third-party params and the order id
 * used for polling. After a good reply the presenter writes the chosen channel id into channel,
 * which has no JSON key. It later reads orderId, channel, pollingFrequency and pollingTimes to
 * drive result polling. If the reply omits the polling keys, the initialized defaults of 5 seconds
 * and 10 tries remain.
 */
package com.didi.sdk.payment.prepay.entity;

import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.entity.RpcBase;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 获取支付相关 param 的结果 model
 */
@Deprecated
public class PrepayData extends RpcBase {

    /**
     * 第三方支付关键的原始参数
     */
    @SerializedName("rechargeInfo")
    public HashMap<String,Object> params;

    /**
     * 支付轮训时所需的 orderId
     */
    @SerializedName("orderId")
    public String orderId;

    /**
     * 本地额外添加字段，保存支付的 channel_id，以方便支付状态的定时轮训
     */
    public int channel = -1;

    /**
     * 支付成功，支付结果验证轮训 频率
     * 默认值为 5 秒
     */
    @SerializedName("pollingFrequency")
    public int pollingFrequency = 5;

    /**
     * 支付成功，支付结果验证轮训 次数
     * 默认值为 10 次
     */
    @SerializedName("pollingCount")
    public int pollingTimes = 10;

    public PrepayData() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
