/*
 * Gson-mapped order details inside the pay-info response: amount, subject, body, a list of
 * DidipayDiscountInfo and an amount description, all kept as received.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 支付详情信息的bean
 */

public class DidipayOrderInfo implements Serializable {

    /**
     * Kept as a String, so no numeric parsing or rounding happens here.
     */
    @SerializedName("total_amount")
    public String total_amount;

    @SerializedName("subject")
    public String subject;

    @SerializedName("body")
    public String body;

    @SerializedName("discounts_info")
    public List<DidipayDiscountInfo> discounts_info;

    @SerializedName("amount_info")
    public String amount_info;

    public DidipayOrderInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
