/*
 * Keeps one lazily created helper that finds an external analytics SDK class by name and forwards
 * event tracking and id lookups to its static methods through ReflectHelper. The class lookup
 * happens once, in the constructor. If the class is not on the classpath, every call quietly does
 * nothing, and the id lookup returns an empty string.
 */
package com.didichuxing.upgrade.report;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.common.ReflectHelper;

import java.util.Map;

public class OmegaHelper {

    /**
     * Stays null when Class.forName fails, and each public method checks it before making a
     * reflective call.
     */
    private Class<?> sdkClass;

    private OmegaHelper() {
        try {
            sdkClass = Class.forName("com.didichuxing.omega.sdk.init.OmegaSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The holder class is initialised on the first call, so the JVM builds exactly one instance
     * without explicit locking.
     */
    public static OmegaHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final OmegaHelper INSTANCE = new OmegaHelper();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public void trackEvent(String eventId) {
        if (sdkClass != null) {
            // Calls the SDK's static single-argument trackEvent(String).
            ReflectHelper.invokeStaticMethod(sdkClass, "trackEvent",
                    new Class[]{String.class}, new Object[]{eventId});
        }
    }

    public void trackEvent(String eventId, Map<String, Object> param) {
        if (sdkClass != null) {
            ReflectHelper.invokeStaticMethod(sdkClass, "trackEvent",
                    new Class[]{String.class, Map.class}, new Object[]{eventId, param});
        }
    }

    /**
     * Returns "" when the SDK class is absent. Otherwise it returns the reflective result cast to
     * String.
     */
    public String getOmegaOid() {
        if (sdkClass != null) {
            return (String) ReflectHelper.invokeStaticMethod(sdkClass, "getOmegaId",
                    null, null);
        }
        return "";
    }
}
