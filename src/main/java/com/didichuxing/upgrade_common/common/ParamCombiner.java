/*
 * Fills a caller-supplied concurrent string map with the request parameters for upgrade checks.
 * These come from three sources: device facts from Build and SystemUtil, app facts from the
 * Context, and optional values set on UpgradeConfig. Each method only writes into the map it is
 * given, so a later put replaces any earlier value under the same key.
 */
package com.didichuxing.upgrade_common.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.upgrade_common.sdk.UpgradeConfig;
import com.didichuxing.upgrade_common.util.SecurityUtil;
import com.didichuxing.upgrade.util.SystemUtil;
import com.didichuxing.upgrade.util.Utils;

import java.util.concurrent.ConcurrentHashMap;

public class ParamCombiner {

    /**
     * Adds device identifiers and hardware details; the Context argument is not used here.
     * ConcurrentHashMap.put throws NullPointerException on a null value, so a getter returning
     * null stops the remaining puts.
     */
    public void combineSystemInfo(Context context, ConcurrentHashMap<String, String> params) {
        params.put("model", Utils.getModel());
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("imei", SystemUtil.getIMEI());
        params.put("channel", SystemUtil.getChannelId());
        params.put("pixels", SystemUtil.getScreenInfo());
        params.put("mac", SystemUtil.getMacSerialno());
        params.put("cpu", SystemUtil.getCPUSerialno());
        params.put("android_id", SecurityUtil.getAndroidID());
        params.put("brand", Build.BRAND);
    }

    /**
     * Adds app-level fields. os_type is a fixed string, and app_name is the package name taken
     * from the Context.
     */
    public void combineUserInfo(Context context, ConcurrentHashMap<String, String> params) {
        params.put("os_type", "android");
        params.put("version_code", String.valueOf(SystemUtil.getVersionCode()));
        params.put("version", SystemUtil.getVersionName(context));
        params.put("network_type", SystemUtil.getNetworkType());
        params.put("app_name", context.getPackageName());

    }

    /**
     * Copies only the UpgradeConfig fields that are set. Strings must be non-empty and
     * businessIdInt must differ from -1, so unset values leave their keys out instead of sending
     * blanks.
     */
    public void combineCustomInfo(ConcurrentHashMap<String, String> map) {
        if (!TextUtils.isEmpty(UpgradeConfig.cityID)) {
            map.put("city_id", UpgradeConfig.cityID + "");
        }
        if (!TextUtils.isEmpty(UpgradeConfig.userID)) {
            map.put("uid", UpgradeConfig.userID);
        }
        if (!TextUtils.isEmpty(UpgradeConfig.phoneNumber)) {
            map.put("phone", UpgradeConfig.phoneNumber);
        }
        if (!TextUtils.isEmpty(UpgradeConfig.language)) {
            map.put("lang", UpgradeConfig.language);
        }
        if (!TextUtils.isEmpty(UpgradeConfig.longitude)) {
            map.put("lng", UpgradeConfig.longitude);
        }
        if (!TextUtils.isEmpty(UpgradeConfig.latitude)) {
            map.put("lat", UpgradeConfig.latitude);
        }
        // customParam is merged after the standard keys. An entry named "lang" would replace the
        // language put above, while biz_name and biz_id are written afterwards and override
        // same-named custom entries.
        if (UpgradeConfig.customParam != null && UpgradeConfig.customParam.size() > 0) {
            map.putAll(UpgradeConfig.customParam);
        }
        if (!TextUtils.isEmpty(UpgradeConfig.businessId)) {
            map.put("biz_name", UpgradeConfig.businessId);
        }
        if (UpgradeConfig.businessIdInt != -1) {
            map.put("biz_id", UpgradeConfig.businessIdInt + "");
        }
    }
}
