/*
 * Wraps one shared Gson instance: jsonFromObject serialises with it, and objectFromJson parses
 * with it, returning null for malformed JSON instead of throwing.
 */
package com.didi.unifiedPay.sdk.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class Util {
    private static final Gson GSON = new Gson();

    public static String jsonFromObject(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T objectFromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
