/*
 * Response envelope with an error number, a message, and data left as a Gson JsonElement.
 */
package com.didi.unifiedPay.sdk.net;

import com.google.gson.JsonElement;

public class BaseResponse {
    public int errno;
    public String errmsg;
    public JsonElement data;
}
