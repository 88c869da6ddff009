package com.didi.soda.customer.provider;

/**
 * 获取对象的接口
 */
public interface Provider<T> {
    //获取
    public T get();
}
