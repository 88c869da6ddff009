/*
 * A password-check reply with its own errno and errmsg keys, separate from the base response; data
 * is kept as a raw JSONObject.
 */
package com.didi.didipay.pay.net.response;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 验证密码
 */
public class DidipayVerifyPwdResponse implements Serializable {

    /**
     * Starts at -1, so a reply without errno is not a success; only errno 0 counts.
     */
    @SerializedName("errno")
    public int errno = -1;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("data")
    public JSONObject data;

    public DidipayVerifyPwdResponse() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isSuccess() {
        return errno == 0;
    }
}
