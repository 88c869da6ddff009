/*
 * Callback that receives a typed response, with separate success, error and fail outcomes.
 */
package com.didi.didipay.pay.net.listener;

public interface DidipayResponseListener<T> {
    void onSuccess(T response);

    void onError(T response);

    void onFail(T response);
}
