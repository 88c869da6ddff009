/*
 * Holds one process-wide parameter map for upgrade requests, filled by a ParamCombiner. The first
 * initParameter call adds app and device fields, and every call re-applies the custom
 * UpgradeConfig fields, so changes there appear after the next call. getParam returns the live map
 * itself.
 */
package com.didichuxing.upgrade.common;

import android.content.Context;

import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.Map;

public class ParameterHelper {

    private static final String PARAMETER_HELPER_TAG = "UpgradeSDK_ParameterHelper";

    private static volatile ParameterHelper instance = null;
    /**
     * Static and not volatile; it is set only after the first initParameter has run.
     */
    private static boolean parametersInitialized = false;

    private ParamCombiner combiner;

    private Map<String, String> params = new HashMap<String, String>();

    public ParameterHelper() {
        combiner = new ParamCombiner();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * constructed instance.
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

    public Map<String, String> getParam() {
        return params;
    }

    public void initParameter(Context context) {

        // App and device fields are gathered only on the first call, while custom fields below are
        // re-read on every call.
        if (parametersInitialized == false){
            combiner.combineUserInfo(context, params);
            combiner.combineSystemInfo(context, params);
        }
        combiner.combineCustomInfo(params);

        parametersInitialized = true;
    }
}
