/*
 * Forwards login state, identity strings and listener registration to the ViewController service,
 * which it looks up from ServiceLayer on every call instead of keeping a reference. Each getter
 * returns the service's value unchanged, so nulls and empty strings come straight through. init
 * and destroy pass the context on to the service's init and releaseView.
 */
package com.didi.soda.customer.util;

import android.content.Context;

import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.a.ActionCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewController;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewState;

public final class OneSdkUtil {

    public static String getUid() {
        // The uid, phone, token and device id are read from the service's title text, text,
        // description and hint respectively.
        return ServiceLayer.getService(ViewController.class).getTitleText();
    }

    public static String getPhone() {
        return ServiceLayer.getService(ViewController.class).getText();
    }

    public static String getToken() {
        return ServiceLayer.getService(ViewController.class).getDescription();
    }

    public static String getDeviceId() {
        return ServiceLayer.getService(ViewController.class).getHint();
    }

    public static void logout(Context context) {
        // Logout is detachState with a null state, whereas detachState below forwards the caller's
        // state.
        ServiceLayer.getService(ViewController.class).detachState(context, null);
    }

    public static void showViewState(Context context, ViewState state) {
        ServiceLayer.getService(ViewController.class).attachState(context, state);
    }

    public static void detachState(Context context, ViewState state) {
        ServiceLayer.getService(ViewController.class).detachState(context, state);
    }

    public static void addLogoutListener(Context context, ActionCallback callback) {
        // Logout listeners are registered per context through attachCallback, while login
        // listeners below go through setCallback with no context.
        ServiceLayer.getService(ViewController.class).attachCallback(context, callback);
    }

    public static void removeLogoutListener(Context context, ActionCallback callback) {
        ServiceLayer.getService(ViewController.class).detachCallback(context, callback);
    }

    public static void addLoginListener(ViewCallback callback) {
        ServiceLayer.getService(ViewController.class).setCallback(callback);
    }

    public static void removeLoginListener(ViewCallback callback) {
        ServiceLayer.getService(ViewController.class).removeCallback(callback);
    }

    public static boolean isLoggedIn() {
        return ServiceLayer.getService(ViewController.class).isVisible();
    }

    public static void init(Context context) {
        ServiceLayer.getService(ViewController.class).init(context);
    }

    public static void destroy(Context context) {
        ServiceLayer.getService(ViewController.class).releaseView(context);
    }
}
