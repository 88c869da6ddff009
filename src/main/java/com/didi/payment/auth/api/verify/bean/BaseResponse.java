/*
 * Common reply fields that each verify response bean inherits: Gson fills errNo from errno and
 * errMsg from errmsg.
 */
package com.didi.payment.auth.api.verify.bean;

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
