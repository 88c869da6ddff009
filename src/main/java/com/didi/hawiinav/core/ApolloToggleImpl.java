/*
 * Adapts an Apollo IToggle to the native ApolloToggle interface, treating a missing toggle as not
 * allowed.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Apollo Toggle JNI 包装类
 *
 * 包装 Java SDK 的 IToggle，判断实验开关是否放量 allow 命中，并提供实验参数获取
 */
public class ApolloToggleImpl extends ApolloToggle {
    private IToggle toggle = null;

    public ApolloToggleImpl(IToggle t) {
        super();
        this.toggle = t;
    }

    @Override
    public boolean allow() {
        if (toggle != null)
            return toggle.allow();

        return false;
    }

    @Override
    public ApolloExperiment getExperiment() {
        ApolloExperimentWrapper exp = null;
        // An experiment is wrapped only when the toggle allows; otherwise the native side receives
        // null. The wrapped IExperiment may itself be null, in which case the wrapper serves
        // defaults.
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            exp = new ApolloExperimentWrapper(experiment);
        }
        return exp;
    }

}
