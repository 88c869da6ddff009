/*
 * Adapts an Apollo IExperiment to the native ApolloExperiment interface. Each float or int lookup
 * decodes the byte key to a String and asks the experiment, falling back to the given default when
 * the key, the experiment or the result is null.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didichuxing.apollo.sdk.IExperiment;

/**
 * Apollo 实验组参数 JNI 包装类
 *
 * 将 Java SDK 的 IExperiment 包装为 Native 端可调用的接口，提供类型安全的参数获取
 */
public class ApolloExperimentWrapper extends ApolloExperiment {
    private IExperiment experiment = null;

    public ApolloExperimentWrapper(IExperiment experiment) {
        super();
        this.experiment = experiment;
    }

    /**
     * Returns null, not defValue, when key or experiment is null; the typed overloads turn that
     * null into the default. The key bytes are decoded with the platform default charset.
     */
    public <T> T getTypedParam(byte[] key, T defValue) {
        T t = null;
        if (key != null && experiment != null) {
            String k = new String(key);
            t = experiment.getParam(k, defValue);
        }
        return t;
    }

    @Override
    public float getParam(byte[] key, float defValue) {
        Float v = getTypedParam(key, defValue);
        return v != null ? v.floatValue() : defValue;
    }

    @Override
    public int getParam(byte[] key, int defValue) {
        Integer v = getTypedParam(key, defValue);
        return v != null ? v.intValue() : defValue;
    }

}
