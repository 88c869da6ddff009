/*
 * Stand-in for the maker's WeChat base library (not served by any registry): keeps the one handler the app's
 * WeChat entry activity passes WeChat's requests and answers to; the last one set wins.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryDispatcher {

    private static DiDiWxEventHandler eventHandler;

    public static void setEventHandler(DiDiWxEventHandler handler) {
        eventHandler = handler;
    }

    /** False when no handler is set. */
    public static boolean dispatchReq(BaseReq req, Activity activity) {
        DiDiWxEventHandler handler = eventHandler;
        if (handler == null) {
            return false;
        }
        handler.onReq(req, activity);
        return true;
    }

    /** False when no handler is set. */
    public static boolean dispatchResp(BaseResp resp, Activity activity) {
        DiDiWxEventHandler handler = eventHandler;
        if (handler == null) {
            return false;
        }
        handler.onResp(resp, activity);
        return true;
    }
}
