// Stand-in for the Xiaomi push SDK's message (vendor SDK).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only content and extras; the Xiaomi SDK's message also has a title and id.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private HashMap<String, String> extra = new HashMap<>();

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public Map<String, String> getExtra() { return extra; }

    public void setExtra(Map<String, String> extra) { this.extra = extra == null ? null : new HashMap<>(extra); }

    @Override
    public String toString() {
        return "content={" + content + "}, extra={" + extra + "}";
    }
}
