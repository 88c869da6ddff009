/*
 * Identity-verify reply: Gson stores the identity_exist value in idnetityExist, next to the
 * inherited error fields.
 */
package com.didi.payment.auth.api.verify.bean;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

/**
 * 验证身份返回bean
 * 
 */
public class IdentityBean extends BaseResponse {
    @SerializedName("identity_exist")
    public int idnetityExist;

    public IdentityBean() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
