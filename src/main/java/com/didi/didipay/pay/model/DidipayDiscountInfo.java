/*
 * Gson-mapped title and info pair; DidipayOrderInfo holds a list of these under discounts_info.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayDiscountInfo implements Serializable{
    @SerializedName("title")
    public String title;
    @SerializedName("info")
    public String info;

    public DidipayDiscountInfo() {
        // Never runs, as Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
