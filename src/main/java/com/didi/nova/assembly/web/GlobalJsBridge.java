/*
 * Exposes app services to web pages as named JS methods. Each @JsInterface handler either forwards
 * to an abstract method the app implements, or builds a JSONObject from one and returns it to the
 * page. That reply is wrapped in a WebResponse through JsBridgeHelper.buildResponse. Closing goes
 * to the container when it implements WebActivityCallback. Photo picking parks the callback in
 * WebCallbackRegistry under a key and pushes PhotoTransferPage with that key.
 */
package com.didi.nova.assembly.web;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.didi.app.nova.skeleton.Page;
import com.didi.nova.assembly.web.model.WebResponse;
import com.didi.nova.assembly.web.page.PhotoTransferPage;
import com.didi.nova.assembly.web.util.JsBridgeHelper;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge every web page gets under FusionEngineConfigurator.BRIDGE_NAME: the app supplies the
 * user, the common request params, the city and the system, and opens its pages by path.
 */
public abstract class GlobalJsBridge extends BaseHybridModule {

    public GlobalJsBridge(HybridableContainer container) {
        super(container);
    }

    /**
     * The getCommonParams handler wraps the result without checking it, so this must not return
     * null.
     */
    @NonNull
    protected abstract JSONObject getCommonParams();

    /**
     * The bridge sends nothing back for login; the implementation must answer through
     * callBackFunction itself.
     */
    public abstract void login(CallbackFunction callBackFunction);

    public abstract void requestUserInfo(CallbackFunction callBackFunction);

    public abstract JSONObject getUserInfo();

    protected abstract void openPageByPath(String uri, String type);

    protected abstract int getCityId();

    protected abstract String getCityName();

    protected abstract String getSystemInfo();

    /**
     * The JS arguments are ignored.
     */
    @JsInterface("login")
    public void login(JSONObject args, CallbackFunction callback) {
        login(callback);
    }

    @JsInterface("requestUserInfo")
    public void requestUserInfo(JSONObject args, CallbackFunction callback) {
        requestUserInfo(callback);
    }

    @JsInterface("getUserInfo")
    public void getUserInfo(JSONObject args, CallbackFunction callback) {
        callback.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(getUserInfo())));
    }

    @JsInterface("getCommonParams")
    public void getCommonParams(JSONObject args, CallbackFunction callback) {
        callback.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(getCommonParams())));
    }

    @JsInterface("openPage")
    public void openPage(JSONObject args, CallbackFunction callback) {
        // optString gives "" for a missing url or type, so openPageByPath receives empty strings,
        // not null.
        openPageByPath(args.optString("url"), args.optString("type"));
    }

    @JsInterface("getCityInfo")
    public void getCityInfo(JSONObject args, CallbackFunction callback) {
        JSONObject json = new JSONObject();
        // If a put fails, the page still gets whatever was already added.
        try {
            json.put("cityId", getCityId());
            json.put("cityName", getCityName());
        } catch (JSONException ignored) {
        }
        callback.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(json)));
    }

    @JsInterface("getSystemInfo")
    public void getSystemInfo(JSONObject args, CallbackFunction callback) {
        JSONObject json;
        // getSystemInfo must return a JSON object string. Anything unparsable is answered with an
        // empty object rather than an error.
        try {
            json = new JSONObject(getSystemInfo());
        } catch (JSONException e) {
            json = new JSONObject();
        }
        callback.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(json)));
    }

    @JsInterface("closePage")
    public void closePage(JSONObject args, CallbackFunction callback) {
        // For any other container the call does nothing, and the callback is not answered.
        if (getHybridContainer() instanceof WebActivityCallback) {
            ((WebActivityCallback) getHybridContainer()).onClose();
        }
    }

    /**
     * Lets the user pick a photo (PhotoTransferPage); the callback gets it as base64.
     */
    @JsInterface("choosePhoto")
    public void choosePhoto(JSONObject args, CallbackFunction callback) {
        // Only a Page can push PhotoTransferPage; other containers get WebResponse(1, {}) at once.
        if (!(getHybridContainer() instanceof Page)) {
            callback.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(1, new JSONObject())));
            return;
        }
        // The key names this callback object and reaches PhotoTransferPage in its bundle under
        // KEY_CALLBACK.
        String key = "choosePhoto#" + System.identityHashCode(callback);
        WebCallbackRegistry.getInstance().register(key, callback);
        Bundle bundle = new Bundle();
        bundle.putString(PhotoTransferPage.KEY_CALLBACK, key);
        ((Page) getHybridContainer()).push(new PhotoTransferPage(bundle));
    }
}
