package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.ApolloCallBack;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Apollo 配置中心回调实现
 *
 * 作为 Native 层的 JNI 回调入口，提供 Java 层 Apollo SDK 的 Toggle 和 Experiment 获取能力
 */
public class ApolloCallBackImpl extends ApolloCallBack {
    public ApolloCallBackImpl() {
        super();
    }

    /**
     * SWIG pointer of this object, handed to native code by ApolloInitializer.
     */
    public long getNativePointer() {
        return ApolloCallBack.getCPtr(this);
    }

    @Override
    public ApolloToggle getToggle(byte[] name) {
        if (name == null) {
            return null;
        }
        // Decoded with the platform default charset; a null toggle is still wrapped, and the
        // wrapper treats it as not allowed.
        String keyString = new String(name);

        IToggle toggle = Apollo.getToggle(keyString);
        return new ApolloToggleImpl(toggle);
    }
}
