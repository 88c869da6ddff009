package com.didi.soda.onesdk.layer.serviceinterface.a;

/**
 * Receives the login's success, with its token, and its cancel from a view controller.
 */
public interface ViewCallback {

    void onCancel();

    void onSuccess(String token);
}
