/*
 * Callback pair for the outcome of a protected call. Each method receives a CallResultModel whose
 * status tells which case occurred.
 */
package com.didi.phone.protection.callback;

import com.didi.phone.protection.model.CallResultModel;

public interface PhoneResultListener {

    /**
     * 呼叫成功
     */
    void onSuccess(CallResultModel result);

    /**
     * 呼叫失败
     */
    void onFailure(CallResultModel result);
}
