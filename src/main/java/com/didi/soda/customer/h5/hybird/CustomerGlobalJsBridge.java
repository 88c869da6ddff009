/*
 * Connects the web page's global bridge calls to this app. Common request parameters come from
 * BaseParamProvider, city and system info come from cached location and system helpers, and page
 * paths go through SchemeRouter. User-info requests show a login view state over the container's
 * activity. They answer the page through its CallbackFunction with phone, token and uid fields:
 * errno 0 on a successful login, and 2 on cancel or on a click on the view.
 */
package com.didi.soda.customer.h5.hybird;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.GlobalJsBridge;
import com.didi.nova.assembly.web.model.WebResponse;
import com.didi.nova.assembly.web.util.JsBridgeHelper;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.soda.customer.rpc.BaseParamProvider;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewState;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerGlobalJsBridge extends GlobalJsBridge {

    /**
     * Captured from the container once at construction; sendUserInfo shows the login view state
     * over it.
     */
    private final Activity activity;

    public CustomerGlobalJsBridge(HybridableContainer container) {
        super(container);
        this.activity = container.getActivity();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    @NonNull
    @Override
    protected JSONObject getCommonParams() {
        // Wraps the shared request parameters from BaseParamProvider into a JSONObject, one entry
        // per map key.
        Map<String, Object> params = BaseParamProvider.getParams();
        return new JSONObject(params);
    }

    /**
     * Both login and requestUserInfo take the same path, so either one shows the login view state
     * and answers once a login result or a click arrives.
     */
    @Override
    public void login(final CallbackFunction callBackFunction) {
        sendUserInfo(callBackFunction);
    }

    @Override
    public void requestUserInfo(final CallbackFunction callBackFunction) {
        sendUserInfo(callBackFunction);
    }

    /**
     * Registers a one-shot login listener, then builds and shows a view state. The listener
     * removes itself on success or cancel before replying, so a later login does not reach this
     * callback again.
     */
    private void sendUserInfo(final CallbackFunction callBackFunction) {
        OneSdkUtil.addLoginListener(new ViewCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onCancel() {
                OneSdkUtil.removeLoginListener(this);
                sendResult(false);
            }

            @Override
            public void onSuccess(String token) {
                OneSdkUtil.removeLoginListener(this);
                sendResult(true);
            }

            private void sendResult(boolean success) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phone", OneSdkUtil.getUid());
                    jsonObject.put("token", OneSdkUtil.getToken());
                    jsonObject.put("uid", OneSdkUtil.getDeviceId());
                    WebResponse webResponse = new WebResponse(jsonObject);
                    // success is true after onSuccess; onCancel answers 2, as the view state's click
                    // does.
                    webResponse.errno = success ? 0 : 2;
                    callBackFunction.onCallBack(JsBridgeHelper.buildResponse(webResponse));
                } catch (JSONException e) {
                    // On a JSONException the page gets no reply; the error is only printed.
                    e.printStackTrace();
                }
            }
        });

        DIDILocation latLng = LocationUtil.getLastKnownLocation();
        Bundle bundle = new Bundle();
        // Without a last known location the extras bundle stays empty and no key_lat or key_lng is
        // passed.
        if (null != latLng) {
            bundle.putString("key_lat", String.valueOf(latLng.getLatitude()));
            bundle.putString("key_lng", String.valueOf(latLng.getLongitude()));
        }
        ViewState viewState = new ViewState();
        viewState.setExtras(bundle);
        viewState.setClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The reply carries an empty userInfo string instead of the phone, token and
                    // uid fields; a JSONException here sends nothing.
                    jsonObject.put("userInfo", "");
                    callBackFunction.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(2, jsonObject)));
                } catch (JSONException ignored) {
                }

            }
        });

        // The login listener is registered above before the view is shown, so a result produced
        // from that view already has a receiver.
        OneSdkUtil.showViewState(activity, viewState);
    }

    @Override
    public JSONObject getUserInfo() {
        // Builds the same three fields as a login reply, synchronously and without showing any
        // view.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", OneSdkUtil.getUid());
            jsonObject.put("token", OneSdkUtil.getToken());
            jsonObject.put("uid", OneSdkUtil.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void openPageByPath(String uri, String type) {
        // TextUtils.isEmpty covers both null and an empty string; either case is reported as an
        // error and no page opens.
        if (TextUtils.isEmpty(uri)) {
            ErrorTracker.builder("soda_c_scheme").setModule("hybrid_module").
                    setErrorLevel("error").setErrorType("null").setErrorMsg("openPageByPath").build().report();
        } else {
            // Non-empty input is parsed as a Uri and routed with the caller's type, a fixed source
            // of webPage and false for the last flag.
            SchemeRouter.openPage(Uri.parse(uri), type, "webPage", false);
        }
    }

    @Override
    protected int getCityId() {
        return LocationUtil.getCachedCityId();
    }

    @Override
    protected String getCityName() {
        return LocationUtil.getCachedCityName();
    }

    @Override
    protected String getSystemInfo() {
        return CustomerSystemUtil.getSystemInfo();
    }
}
