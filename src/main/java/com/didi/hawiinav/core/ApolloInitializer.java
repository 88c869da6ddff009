package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.swig_hawiinav_didi;

/**
 * Apollo 初始化器
 *
 * 管理 Apollo 配置中心的回调函数注册，将 Java 层回调绑定到 Native 层
 */
public class ApolloInitializer {
    /**
     * Static so the object behind the native pointer stays reachable.
     */
    public static ApolloCallBackImpl callback = new ApolloCallBackImpl();
    public static void bindCallback() {
        swig_hawiinav_didi.SetApolloCallBack(callback.getNativePointer());
    }
}
