/*
 * Finds the concrete class passed as a type argument to a generic supertype, for example the
 * String in a class declared as extending Base<String> when Base and position 0 are requested.
 * getGenericTypeArgument asks findTypeArgument about the direct generic superclass and then the
 * direct generic interfaces. If neither matches, it climbs to a raw supertype chosen by
 * findAssignableSupertype and repeats there.
 */
package com.didi.didipay.pay.eventbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DidipayGenericHelper {
    /**
     * Returns null when no level supplies a plain class at argumentPosition; if Sub extends Mid
     * and Mid extends Base<String>, both checks fail on Sub because Mid is not parameterized, so
     * the search recurses into Mid and finds String.
     */
    public static Class<?> getGenericTypeArgument(Class<?> clazz, Class<?> desiredType, int argumentPosition) {
        Class<?> result = findTypeArgument(desiredType, argumentPosition, clazz.getGenericSuperclass());
        if (result == null) {
            result = findTypeArgument(desiredType, argumentPosition, clazz.getGenericInterfaces());
            if (result == null) {
                Class<?> supertype = findAssignableSupertype(clazz, desiredType);
                result = supertype == null ? null : getGenericTypeArgument(supertype, desiredType, argumentPosition);
            }
        }
        return result;
    }

    /**
     * The superclass is preferred over interfaces, interfaces are tried in declaration order, and
     * a null clazz yields null.
     */
    private static Class<?> findAssignableSupertype(Class<?> clazz, Class<?> desiredType) {
        int i = 0;
        Class<?> superClass = clazz == null ? null : clazz.getSuperclass();
        if (superClass != null && desiredType.isAssignableFrom(superClass)) {
            return superClass;
        }
        Class<?>[] interfaces = clazz == null ? null : clazz.getInterfaces();
        int length = interfaces != null ? interfaces.length : 0;
        while (i < length) {
            Class<?> superInterface = interfaces[i];
            if (desiredType.isAssignableFrom(superInterface)) {
                return superInterface;
            }
            i++;
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private static Class<?> findTypeArgument(Class<?> desiredType, int argumentPosition, Type... types) {
        int i = 0;
        int length = types != null ? types.length : 0;
        while (i < length) {
            if (types[i] instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) types[i];
                if ((parameterizedType.getRawType() instanceof Class)
                && desiredType.isAssignableFrom((Class) parameterizedType.getRawType())) {
                    Type[] genericTypes = parameterizedType.getActualTypeArguments();
                    // Stops at the first matching parameterized type, so an out-of-range index or
                    // an argument that is a type variable or itself parameterized gives null
                    // without checking later types.
                    return (argumentPosition >= genericTypes.length || argumentPosition < 0
                    || !(genericTypes[argumentPosition] instanceof Class)) ? null : (Class) genericTypes[argumentPosition];
                }
            }
            i++;
        }
        return null;
    }
}
