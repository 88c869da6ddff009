/*
 * Equality that accepts null: two nulls are equal, while null and a non-null value are not.
 */
package com.didi.hawaii.utils;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
