package com.didi.one.login.api.listener;

/**
 * Ott 回调
 *
 * @param <T>
 */
public interface OttListener<T> {

    /**
     * 成功回调
     */
    void onSuccess(T t);

    /**
     * 失败回调
     */
    void onFail(Throwable t);
}
