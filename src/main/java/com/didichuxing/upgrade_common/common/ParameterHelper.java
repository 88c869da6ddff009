/*
 * Holds one shared parameter map for upgrade requests and fills it through ParamCombiner. Device
 * and app fields are gathered only on the first initParameter call, while UpgradeConfig's custom
 * fields are re-applied on every call.
 */
package com.didichuxing.upgrade_common.common;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class ParameterHelper {

    private static final String TAG = "UpgradeSDK_ParameterHelper";

    private static volatile ParameterHelper instance = null;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static ParameterHelper getInstance() {
        if (instance == null) {
            synchronized (ParameterHelper.class) {
                if (instance == null) {
                    instance = new ParameterHelper();
                }
            }
        }
        return instance;
    }

    public ParameterHelper() {
        params = new ConcurrentHashMap<>();
        combiner = new ParamCombiner();
        initialized = false;
    }

    private ConcurrentHashMap<String, String> params;
    private ParamCombiner combiner;
    private boolean initialized;

    /**
     * Returns the field itself, so callers see later initParameter updates.
     */
    public ConcurrentHashMap<String, String> getParam() {
        return params;
    }

    public void initParameter(Context context) {
        if (!initialized) {
            combiner.combineUserInfo(context, params);
            combiner.combineSystemInfo(context, params);
        }
        // Runs even after initialization so config changes reach the map, but keys whose config
        // value was cleared are not removed, since combineCustomInfo only puts.
        combiner.combineCustomInfo(params);
        initialized = true;
    }
}
