/*
 * Common Gson reply fields: the JSON keys errno and errmsg fill errNo and errMsg, and subclasses
 * such as SignInfo inherit them.
 */
package com.didi.payment.paymethod.api.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    @SerializedName("errno")
    public int errNo;

    @SerializedName("errmsg")
    public String errMsg;

    public BaseResponse() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
