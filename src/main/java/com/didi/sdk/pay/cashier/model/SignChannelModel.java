package com.didi.sdk.pay.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to the cashier dialog's channel query: errNo (0 ok, 101 not logged in), the
 * channel ids to offer, the preselected one and the dialog's texts.
 */
public class SignChannelModel implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    public List<Integer> channels;
    public int defaultChannel;
    public String layerTitle;
    public String layerMsg;
    public String btnMsg;
}
