/*
 * Reflection helpers that create objects and call methods by name, catching every failure and
 * returning null instead. A null result can therefore mean a failed lookup, a thrown exception or
 * a method that returned null or void.
 */
package com.didichuxing.upgrade_common.common;

import android.text.TextUtils;

import com.didichuxing.upgrade.util.UpLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectHelper {

    private static final String TAG = "UpgradeSDK_ReflectHelper";

    /**
     * Loads the class by name, picks the declared constructor whose parameters exactly match
     * argsType, and lifts access checks so private constructors work too.
     */
    public static Object invokeConstructor(String className, Class[] argsType, Object[] args) {
        Object result = null;
        try {
            Class<?> clsType = Class.forName(className);
            Constructor<?> cons = clsType.getDeclaredConstructor(argsType);
            cons.setAccessible(true);
            result = cons.newInstance(args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Searches the runtime class of obj and then its superclasses for a declared method with
     * exactly these parameter types, so private and protected methods are found as well.
     */
    public static Object invokeMethodStrictly(Object obj, String methodName, Class[] argsType, Object[] args) {
        if (obj == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        int i = 0;
        Class<?> cls = obj.getClass();
        // Walk up the class hierarchy, at most a few levels, looking for the declared method
        while (cls != Object.class) {
            // With i starting at 0, the check passes for i = 0 to 3, so at most four classes are
            // searched: the object's own class plus three ancestors.
            if (i++ > 3) {
                break;
            }
            try {
                method = cls.getDeclaredMethod(methodName, argsType);
                break;
            } catch (NoSuchMethodException e) {
                UpLogger.e(TAG, "invokeMethod NoSuchMethodException  " + methodName + "  " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                UpLogger.e(TAG, "invokeMethod Exception " + methodName + "  " + e.getMessage());
            }
            // After a miss the search moves up one level; the loop also stops at Object.class, so
            // methods declared only on Object are never matched.
            cls = cls.getSuperclass();
        }

        Object result = null;
        if (method != null) {
            try {
                method.setAccessible(true);
                // Exceptions from the call itself, including ones thrown inside the target method,
                // are logged and give a null result.
                result = method.invoke(obj, args);
            } catch (Exception e) {
                e.printStackTrace();
                UpLogger.e(TAG, "invokeMethod invoke " + methodName + "  " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Uses getMethod, so only public methods, inherited ones included, are found. Invoking with a
     * null receiver requires a static method, and a null cls or any failure returns null.
     */
    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class[] argsType, Object[] args) {
        Method method = null;
        try {
            if (cls != null) {
                method = cls.getMethod(methodName, argsType);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        Object result = null;
        if (method != null) {
            method.setAccessible(true);
            try {
                result = method.invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
