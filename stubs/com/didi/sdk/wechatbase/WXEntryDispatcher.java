/*
 * Stand-in for the common SDK's WeChat entry dispatcher (com.didi.sdk.wechatbase): holds the one handler the
 * app's WeChat entry page passes WeChat's requests and responses to; the last one set wins.
 */
package com.didi.sdk.wechatbase;

public class WXEntryDispatcher {

    private static volatile DiDiWxEventHandler eventHandler;

    public static void setEventHandler(DiDiWxEventHandler handler) {
        eventHandler = handler;
    }

    public static DiDiWxEventHandler getEventHandler() {
        return eventHandler;
    }
}
