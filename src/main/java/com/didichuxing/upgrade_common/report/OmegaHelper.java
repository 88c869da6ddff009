/*
 * Forwards event tracking to an analytics SDK class looked up by name, so this library runs
 * whether or not that SDK is present. The class is resolved once when the singleton is created; if
 * it is missing, both trackEvent overloads do nothing.
 */
package com.didichuxing.upgrade_common.report;

import com.didichuxing.upgrade_common.common.ReflectHelper;

import java.util.Map;

public class OmegaHelper {

    private Class<?> omegaSdkClass;

    private OmegaHelper() {
        try {
            omegaSdkClass = Class.forName("com.didichuxing.omega.sdk.init.OmegaSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JVM builds INSTANCE once, under its class-initialization lock, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        public static final OmegaHelper INSTANCE = new OmegaHelper();
    }

    public static OmegaHelper getInstance() {
        return OmegaHelper.InstanceHolder.INSTANCE;
    }

    public void trackEvent(String key) {
        if (null != omegaSdkClass) {
            // Needs a public static trackEvent(String) on the SDK class; lookup or call failures
            // are swallowed by ReflectHelper.
            ReflectHelper.invokeStaticMethod(omegaSdkClass, "trackEvent", new Class[]{String.class}, new Object[]{key});
        }
    }

    public void trackEvent(String key, Map<String, Object> params) {
        if (null != omegaSdkClass) {
            ReflectHelper.invokeStaticMethod(omegaSdkClass, "trackEvent", new Class[]{String.class, Map.class}, new Object[]{key, params});
        }
    }
}
