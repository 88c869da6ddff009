/*
 * Single callback type through which native code sends any number of values back to the page.
 */
package com.didi.didipay.pay.hybird.config;

/**
 * 回调JS端方法的统一抽象，仅存在一个方法onCallBack，参数为任意对象。
 */
public interface DidipayCallbackFunction {

    void onCallBack(Object... params);

}
