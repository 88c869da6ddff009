/*
 * A Serializable message-and-icon pair read by Gson: message binds to the JSON key of the same
 * name, and the icon URL comes from icon_url.
 */
package com.didi.payment.paymethod.api.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromptInfo implements Serializable {

    /**
     * message
     */
    public String message;

    /**
     * icon url
     */
    @SerializedName("icon_url")
    public String iconUrl;

    public PromptInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
