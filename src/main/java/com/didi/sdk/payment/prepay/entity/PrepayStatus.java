/*
 * Gson-mapped reply of one result poll: a status code plus a dialog title and message. In the
 * presenter, DEALING or any unmatched code polls again. SUCCESS ends with a toast taken from
 * errmsg. FAIL opens a retry-pay dialog and UNKNOWN an update dialog, both using title and desc.
 */
package com.didi.sdk.payment.prepay.entity;

import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.entity.RpcBase;
import com.google.gson.annotations.SerializedName;

/**
 * 充值后的结果轮训 model，e.g.：具体的二次验证的结果
 */
@Deprecated
public class PrepayStatus extends RpcBase {

    /**
     * RECHARGE_RESULT_DEALING：充值还处于处理中，需要继续轮训验证结果
     */
    public static final int RECHARGE_RESULT_DEALING = 0;
    /**
     * RECHARGE_RESULT_SUCCESS：充值成功
     */
    public static final int RECHARGE_RESULT_SUCCESS = 1;
    /**
     * RECHARGE_RESULT_FAIL：支付结果确认失败，需要重试支付
     */
    public static final int RECHARGE_RESULT_FAIL = 2;
    /**
     * RECHARGE_RESULT_UNKNOWN：充值状态未知
     */
    public static final int RECHARGE_RESULT_UNKNOWN = 3;

    /**
     * 二次验证结果的 Status 状态值，{RECHARGE_RESULT_XXX}
     */
    @SerializedName("status")
    public int status;

    /**
     * 二次验证结果对话框的标题
     */
    @SerializedName("layer_title")
    public String title;

    /**
     * 二次验证结果对话框的详细展示文案
     */
    @SerializedName("layer_msg")
    public String desc;

    public PrepayStatus() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
