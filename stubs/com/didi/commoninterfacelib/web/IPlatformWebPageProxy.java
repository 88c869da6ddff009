/*
 * Stand-in for the common interface library's web page proxy (com.didi.commoninterfacelib.web): what a host web
 * page asks of a business's proxy - attach to the page, the JS functions it serves, finish.
 */
package com.didi.commoninterfacelib.web;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;

public interface IPlatformWebPageProxy {

    interface JsExeCallBack {
        void callback(String method, JSONObject params);
    }

    void onAttach(Activity activity);

    void onFinish();

    HashMap<String, JsExeCallBack> getJsFunctions();
}
