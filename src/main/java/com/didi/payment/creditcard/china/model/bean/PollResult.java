package com.didi.payment.creditcard.china.model.bean;

import com.didi.payment.base.net.PayBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Poll response; sign_status 0 means still pending, and the presenter keeps polling.
 */
public class PollResult extends PayBaseResponse
{
    //1-成功，2-失败
    @SerializedName("sign_status")
    public int    status;
    /**
     * Shown as the success toast, or as the failure text when the sign page gave none.
     */
    @SerializedName("hint_msg")
    public String hintMsg;
    /**
     * The signed card's index, which the global add-card page returns to its caller.
     */
    @SerializedName("card_index")
    public String cardIndex;
}
