/*
 * Base for tracking parameter sets: one private String map that package classes fill and read;
 * setParam drops a key rather than storing a null or empty value.
 */
package com.didi.soda.customer.tracker.param;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class TrackParamsBase {

    private Map<String, String> params = new HashMap<>();

    /**
     * 添加或置空参数
     * @param key
     * @param value
     */
    void setParam(@NonNull String key, @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            removeParam(key);
        } else {
            params.put(key, value);
        }
    }

    /**
     * 清空参数
     * @param key
     */
    void removeParam(@NonNull String key){
        params.remove(key);
    }

    /**
     * 获取某个参数
     * @param key
     * @return
     */
    String getParam(@NonNull String key){
        return params.get(key);
    }

    /**
     * 添加多个参数
     * @param trackParamsBase
     */
    void putAllParams(@NonNull TrackParamsBase trackParamsBase) {
        // Copies every entry of the other set, overwriting keys both share; keys only this set has
        // are kept.
        params.putAll(trackParamsBase.params);
    }

    /**
     * Returns the live map, not a copy, so writes through it skip setParam's empty-value check.
     */
    Map<String, String> getParams() {
        return params;
    }
}
