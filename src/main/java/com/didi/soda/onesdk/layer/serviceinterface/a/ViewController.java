/*
 * Layer service that drives a page view: init with a context, attach or detach ViewState and
 * ActionCallback objects per context, set or remove a ViewCallback, read title, text, hint and
 * description strings, and release the view.
 */
package com.didi.soda.onesdk.layer.serviceinterface.a;

import android.content.Context;

import com.didi.soda.onesdk.layer.serviceinterface.LayerService;

/**
 * 页面View控制器
 */
public interface ViewController extends LayerService {

    void init(Context context);

    void attachState(Context context, ViewState state);

    void detachState(Context context, ViewState state);

    void setCallback(ViewCallback callback);

    boolean isVisible();

    String getTitleText();

    String getText();

    String getHint();

    String getDescription();

    void attachCallback(Context context, ActionCallback callback);

    void detachCallback(Context context, ActionCallback callback);

    void removeCallback(ViewCallback callback);

    void releaseView(Context context);
}
