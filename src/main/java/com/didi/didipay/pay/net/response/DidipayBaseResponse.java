/*
 * Holds the common fields of a Gson-mapped server reply, shared by subclasses that add a data
 * payload; success is judged from error_code alone.
 */
package com.didi.didipay.pay.net.response;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayBaseResponse implements Serializable {

    @SerializedName("error_code")
    public int error_code;

    @SerializedName("error_msg")
    public String error_msg;

    @SerializedName("error_code_desc")
    public String error_code_desc;

    public DidipayBaseResponse() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Any code from 200 to 299 inclusive is a success, so 200 and 299 pass and 300 fails; the
     * default 0, left when the reply omits error_code, also fails.
     */
    public boolean isSuccess() {
        return error_code >= 200 && error_code <= 299;
    }

    @Override
    public String toString() {
        return "BaseResponse [error_code=" + error_code + ", error_msg ="
                + error_msg + ", error_code_desc: " + error_code_desc + "]";
    }

}
