package com.didi.soda.onesdk.layer.serviceinterface.a;

/**
 * Receives click and error events from a view controller.
 */
public interface ViewCallback {

    void onClick();

    void onError(String error);
}
