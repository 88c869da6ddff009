package com.didi.didipay.pay.hybird;

import android.app.Activity;

import com.didi.didipay.pay.hybird.config.DidipayJSBridgeAdapter;

/**
 * Host of one jsbridge environment; DidipayWebView implements it and returns itself from
 * getWebView.
 */
public interface DidipayHybirdContainer {

    /**
     * @return 对应Host的Context
     */
    Activity getActivity();

    /**
     * 获取对应的Web组件
     * @return 对应Web组件的实例
     */
    DidipayWebView getWebView();

    /**
     * jsbridge 导出方法实现的实例
     * @param exportClazz 导出的Module对应的Class
     * @return Module对应的实体，即ViewModule对应的实现
     */
    Object getExportModuleInstance(Class exportClazz);

    /**
     * js 和 android 之间的通讯适配器
     * @return 通讯组件
     */
    DidipayJSBridgeAdapter getJSAdapter();
}
