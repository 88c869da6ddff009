/*
 * Base server response with an error number and message, which Gson maps from the errno and errmsg
 * JSON fields.
 */
package com.didi.payment.base.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayBaseResponse implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
}
