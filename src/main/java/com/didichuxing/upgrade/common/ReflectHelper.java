/*
 * Static reflection helpers that build an object from a class name, call an instance method found
 * on the object's class or its nearest superclasses, or call a public static method. Every failure
 * is caught and printed or logged, and the helper then returns null. A caller therefore cannot
 * tell a failed call from a method that returned null or void.
 */
package com.didichuxing.upgrade.common;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.util.UpLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectHelper {
    private static final String REFLECT_HELPER_TAG = "UpgradeSDK_ReflectHelper";

    public ReflectHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Finds the declared constructor whose parameter types match exactly, including non-public
     * ones, through setAccessible. It returns null when the class or constructor is missing or
     * when construction throws.
     */
    public static Object invokeConstructor(String className, Class[] paramsClass, Object[] params) {
        Object obj = null;

        try {
            Class<?> clz = Class.forName(className);
            Constructor c = clz.getDeclaredConstructor(paramsClass);
            c.setAccessible(true);
            obj = c.newInstance(params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Returns null when the object is null or the name is empty, when no matching method is found,
     * or when invocation throws.
     */
    public static Object invokeMethodStrictly(Object object, String methodName, Class[] paramsClass, Object[] params) {
        if (object != null && !TextUtils.isEmpty(methodName)){
            Class<?> clazz = object.getClass();
            Method method = null;
            int loopCount = 0;
            // getDeclaredMethod only sees methods declared on one class, so the loop walks up the
            // hierarchy. loopCount runs from 0 to 3, allowing at most four classes, and the walk
            // stops before Object. For example, with C extends B extends A, the lookups try C,
            // then B, then A. A miss on each class is logged before the loop moves up.
            while (clazz != Object.class && loopCount <=3){
                try {
                    method = clazz.getDeclaredMethod(methodName,paramsClass);
                    break;
                }catch (NoSuchMethodException e){
                    UpLogger.e(REFLECT_HELPER_TAG,"invokeMethod NoSuchMethodException "+" "+ methodName+"  "+e.getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                    UpLogger.e(REFLECT_HELPER_TAG,"invokeMethod Exception "+ methodName+"  "+e.getMessage());
                }
                clazz = clazz.getSuperclass();
                loopCount++;
            }

            if (method != null){
                try {
                    // setAccessible lets private and protected methods found above be invoked.
                    method.setAccessible(true);
                    return method.invoke(object,params);
                }catch (Exception e){
                    e.printStackTrace();
                    UpLogger.e(REFLECT_HELPER_TAG,"invokeMethod invoke "+ methodName+"  "+e.getMessage());
                }
            }
            return null;
        }else {
            return null;
        }
    }

    /**
     * Unlike invokeMethodStrictly, getMethod finds only public methods, though it includes
     * inherited ones. A null class or a failed lookup returns null.
     */
    public static Object invokeStaticMethod(Class<?> clz, String methodName, Class[] paramsClass,
                                            Object[] params) {

        Method method = null;
        Object obj = null;

        if (clz != null) {
            try {
                method = clz.getMethod(methodName, paramsClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (method != null) {
            method.setAccessible(true);
            try {
                // The null receiver is what makes this a static call.
                obj = method.invoke(null, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
