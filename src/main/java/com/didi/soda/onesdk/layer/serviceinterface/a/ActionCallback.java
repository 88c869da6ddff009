/*
 * Callback with one no-argument hook, passed to ViewController.attachCallback.
 */
package com.didi.soda.onesdk.layer.serviceinterface.a;

public interface ActionCallback {

    void onAction();
}
