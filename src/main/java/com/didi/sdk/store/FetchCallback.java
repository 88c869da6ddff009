/*
 * Generic result callback: a value of type T on success, an int error code on failure.
 */
package com.didi.sdk.store;

public interface FetchCallback<T> {

    void onSuccess(T result);

    void onFail(int errorCode);
}
