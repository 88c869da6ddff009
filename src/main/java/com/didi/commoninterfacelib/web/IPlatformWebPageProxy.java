package com.didi.commoninterfacelib.web;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * What the host's web page asks of a page opened through a proxy intent: lifecycle and the JS
 * functions the page may call.
 */
public interface IPlatformWebPageProxy {
    void onAttach(Activity activity);

    void onFinish();

    HashMap<String, JsExeCallBack> getJsFunctions();

    interface JsExeCallBack {
        void callback(String method, JSONObject jsonObject);
    }
}
