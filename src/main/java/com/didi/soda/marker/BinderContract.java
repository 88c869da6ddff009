package com.didi.soda.marker;

/**
 * binder类契约接口
 */
public interface BinderContract {
}
