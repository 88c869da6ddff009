package com.didi.one.login.store;

/**
 * Result of one login call.
 */
public interface ResponseListener<T> {
    void onSuccess(T t);

    void onFail(Throwable t);
}
