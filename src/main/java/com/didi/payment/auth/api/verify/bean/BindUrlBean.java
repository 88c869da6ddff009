/*
 * Reply to the bind-url request: Gson maps bind_url to bindUrl, next to the inherited error
 * fields.
 */
package com.didi.payment.auth.api.verify.bean;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class BindUrlBean extends BaseResponse {
    @SerializedName("bind_url")
    public String bindUrl;

    public BindUrlBean() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
