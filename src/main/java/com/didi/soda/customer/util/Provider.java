/*
 * Declares a single-method supplier of a value of type T.
 */
package com.didi.soda.customer.util;

/**
 * 数据提供的接口
 */
public interface Provider<T> {
    T get();
}
