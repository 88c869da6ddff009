/*
 * Events a web-hosting activity receives from the page, adding ready, data load, submit, close and
 * refresh callbacks to UpdateUIHandler's updateUI.
 */
package com.didi.nova.assembly.web;

import com.didi.onehybrid.container.UpdateUIHandler;
import com.didi.onehybrid.jsbridge.CallbackFunction;

public interface WebActivityCallback extends UpdateUIHandler {

    void onReady(CallbackFunction reportRetryFun);

    void onDataReady(CallbackFunction loadReqFun, String value);

    void onDataSubmit(CallbackFunction submitReqeustFun, String value);

    void onClose();

    void onRefresh();

}
