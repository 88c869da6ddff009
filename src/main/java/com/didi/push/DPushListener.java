/*
 * Subscriber added through IPushManger.registerPush. It names a topic and push type and receives
 * message bodies through pushBody.
 */
package com.didi.push;

public interface DPushListener {

    String XIAO_MI_TOPIC = "xiaomi";
    String GE_TUI_TOPIC = "getui";

    String topic();
    void pushBody(DPushBody body);
    DPushType pushType();
}
