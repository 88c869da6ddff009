/*
 * Gson-mapped payload of an outside push message. The title and content feed the notification, and
 * linkContent carries the URL routed when the notification is opened. Both classes are
 * Serializable so a message can travel in a Bundle.
 */
package com.didi.soda.customer.push;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutsideMessage implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("version")
    public String version;

    @SerializedName("linkType")
    public String linkType;

    @SerializedName("linkContent")
    public LinkContent linkContent;

    public OutsideMessage() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns an empty string when linkContent is absent. If linkContent is present but has no
     * url, this still returns null.
     */
    public String getLinkUrl() {
        return linkContent != null ? linkContent.url : "";
    }

    public static class LinkContent implements Serializable {
        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;

        public LinkContent() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
