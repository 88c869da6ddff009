/*
 * Base callback that each of the four view callbacks in this package extends; onClose is the one
 * event they all share.
 */
package com.didi.didipay.pay.listenter;

/**
 * 弹窗各页面view回调的页面基础回调接口
 */
public interface DidipayViewBaseCallback {

    void onClose();

}
