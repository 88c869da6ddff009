package com.didi.one.login.store;

/**
 * Result of a KD gateway token call.
 */
public interface KDTokenCallback<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
