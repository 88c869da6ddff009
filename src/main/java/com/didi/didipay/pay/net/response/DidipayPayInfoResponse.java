/*
 * A server reply whose data object Gson maps into payInfo; the error fields and the 200 to 299
 * success check come from the base response.
 */
package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class DidipayPayInfoResponse extends DidipayBaseResponse {

    @SerializedName("data")
    public DidipayGetPayInfo payInfo;

    public DidipayPayInfoResponse() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
