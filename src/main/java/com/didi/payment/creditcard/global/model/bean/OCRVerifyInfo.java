package com.didi.payment.creditcard.global.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Why the server refused a card for its scan check: the dialog's title and message.
 */
public class OCRVerifyInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("msg")
    public String msg;
}
