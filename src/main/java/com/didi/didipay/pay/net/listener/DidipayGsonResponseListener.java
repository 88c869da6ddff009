/*
 * Callbacks for one network request: onSuccess gets the parsed T, onError gets an int error type,
 * and onFinish does nothing unless overridden.
 */
package com.didi.didipay.pay.net.listener;

import com.didi.hotpatch.Hack;

public abstract class DidipayGsonResponseListener<T> {

    public DidipayGsonResponseListener() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 网络请求成功
     */
    public abstract void onSuccess(T response);


    /**
     * 网络请求错误
     */
    public abstract void onError(int type);


    public void onFinish() {

    }

}
