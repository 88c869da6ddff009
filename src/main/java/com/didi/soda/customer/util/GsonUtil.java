/*
 * Wraps one Gson instance with default settings for all JSON conversion in the app, which
 * serializes nulls away and accepts generic types on parsing.
 */
package com.didi.soda.customer.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app's JSON.
 */
public final class GsonUtil {

    /**
     * A Gson instance can be shared across threads, so one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Taking a Type rather than a Class lets callers parse generic types such as
     * VersionedRpcResult<List<CitySortEntity>>.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
