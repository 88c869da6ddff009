/*
 * Callback for a pre-call network request. Success delivers a PreCallDataModel, while plain
 * failure and the unavailable case carry no data.
 */
package com.didi.phone.protection.callback;

import com.didi.phone.protection.model.PreCallDataModel;

public interface PreCallRpcListener {

    /**
     * 网络请求成功，返回结果
     */
    void onSuccess(PreCallDataModel data);

    /**
     * 网络请求失败返回
     */
    void onFailure();

    /**
     * 实号等非虚号的接口异常返回
     */
    void onUnAvailable();
}
