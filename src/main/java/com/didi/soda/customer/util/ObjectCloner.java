/*
 * Deep-copies an object by serialising it to JSON with GsonUtil and parsing that JSON back into
 * the object's runtime class.
 */
package com.didi.soda.customer.util;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.google.gson.JsonParseException;

/**
 * 数据对象拷贝的工具类，提供深拷贝的能力
 */
public final class ObjectCloner {

    private ObjectCloner() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    /**
     * 深拷贝
     */
    public static <T> T deepCopy(T object) {

        if (object != null) {
            try {
                String json = GsonUtil.toJson(object);
                // On a JsonParseException the error is reported as a warning and the original
                // object is returned, so the caller shares it instead of owning a copy. A null
                // input returns null.
                T copy = GsonUtil.fromJson(json, (Class<T>) object.getClass());
                return copy;
            } catch (JsonParseException e) {
                ErrorTracker.builder("soda_c_parse_exceptions").setErrorType("warning").setModule("clone").setErrorMsg(ErrorTracker.causeName(e)).addParam("stack", ErrorTracker.stackTraceString(e)).build().report();
                e.printStackTrace();
            }
        }
        return object;
    }

}
