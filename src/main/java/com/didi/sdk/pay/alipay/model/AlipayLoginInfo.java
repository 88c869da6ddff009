/*
 * Gson model for a login-prepare response: the JSON field data maps to AlipayLoginData, whose
 * params string is kept as received, on top of whatever PayBaseResponse carries.
 */
package com.didi.sdk.pay.alipay.model;

import com.didi.hotpatch.Hack;
import com.didi.payment.base.net.PayBaseResponse;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class AlipayLoginInfo extends PayBaseResponse {

    @SerializedName(value = "data")
    public AlipayLoginData data;

    public AlipayLoginInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing AlipayLoginInfo.
     */
    public class AlipayLoginData{
        public String params;

        public AlipayLoginData() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
