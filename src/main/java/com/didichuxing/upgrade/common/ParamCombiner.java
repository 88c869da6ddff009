/*
 * Fills a caller-supplied string map with request parameters in three separate groups: device
 * facts, app and session facts, and values from optional providers and fields on UpgradeConfig.
 * Each method writes straight into the map it is given and returns nothing. A later put under the
 * same key replaces an earlier one, so the order of calls and of puts decides which value wins.
 * ParameterHelper runs the user and system groups once and the custom group on every
 * initialization.
 */
package com.didichuxing.upgrade.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.report.OmegaHelper;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.didichuxing.upgrade.util.EncryptUtils;
import com.didichuxing.upgrade.util.GoogleUtils;
import com.didichuxing.upgrade.util.SystemUtil;
import com.didichuxing.upgrade.util.Utils;

import java.util.Map;

public class ParamCombiner {
    public ParamCombiner() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Device fields come from Build, Utils and SystemUtil. The "google" value is "1" when the
     * package com.android.vending is installed and "0" otherwise. The SDK version is a fixed
     * string rather than one read at runtime.
     */
    public void combineSystemInfo(Context context, Map<String, String> params) {
        params.put("model", Utils.getModel());
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("imei", SystemUtil.getIMEI());
        params.put("pixels", SystemUtil.getScreenInfo());
        params.put("mac", SystemUtil.getMacSerialno());
        params.put("cpu", SystemUtil.getCPUSerialno());
        params.put("android_id", SystemUtil.getAndroidID());
        params.put("brand", Build.BRAND);
        params.put("google", GoogleUtils.isAppInstalled(context, "com.android.vending") ? "1" : "0");
        params.put("sdk_version", "2.1.34");
    }

    /**
     * App identity and network state are read at call time; "oid" is taken from the OmegaHelper
     * singleton.
     */
    public void combineUserInfo(Context context, Map<String, String> params) {
        params.put("os_type", "android");
        params.put("version_code", String.valueOf(SystemUtil.getVersionCode()));
        params.put("version", SystemUtil.getVersionName(context));
        params.put("network_type", SystemUtil.getNetworkType());
        params.put("app_name",context.getPackageName());
        params.put("oid", OmegaHelper.getInstance().getOmegaOid());
    }

    /**
     * Each provider is consulted only when it is non-null. An unset provider adds nothing, and it
     * also leaves any value from an earlier call in place under its key.
     */
    public void combineCustomInfo(Map<String, String> params) {
        if (UpgradeConfig.iGetCityId != null) {
            params.put("city_id", UpgradeConfig.iGetCityId.getCityId());
        }

        if (UpgradeConfig.iGetUid != null) {
            params.put("uid", UpgradeConfig.iGetUid.getDidiPassengerUid());
        }

        if (UpgradeConfig.iGetPhone != null) {
            String phone = UpgradeConfig.iGetPhone.getPhone();
            // An empty or null phone number skips "tn" entirely; when present, the number is sent
            // only in the form returned by EncryptUtils.encrypt.
            if (!TextUtils.isEmpty(phone)) {
                params.put("tn", EncryptUtils.encrypt(phone.getBytes()));
            }
        }

        if (UpgradeConfig.iGetLanguage != null) {
            params.put("lang", UpgradeConfig.iGetLanguage.getAppLanguage());
        }

        if (UpgradeConfig.iGetLongitude != null) {
            params.put("lng", UpgradeConfig.iGetLongitude.getLongitude());
        }

        if (UpgradeConfig.iGetLatitude != null) {
            params.put("lat", UpgradeConfig.iGetLatitude.getLatitude());
        }

        // customParam is merged after city_id, uid, tn, lang, lng and lat, so a custom entry with
        // one of those keys replaces the provider value. biz_name, biz_id and channel are put
        // afterwards, so they override custom entries with the same keys.
        if (UpgradeConfig.customParam != null && UpgradeConfig.customParam.size() > 0) {
            params.putAll(UpgradeConfig.customParam);
        }
        if (UpgradeConfig.iGetBusinessName != null) {
            params.put("biz_name", UpgradeConfig.iGetBusinessName.getBusinessName());
        }
        if (UpgradeConfig.iGetBusinessId != null) {
            // Concatenating with "" turns the id into its string form; for example, 7 becomes "7".
            params.put("biz_id", UpgradeConfig.iGetBusinessId.getBusinessId() + "");
        }
        if (!TextUtils.isEmpty(UpgradeConfig.channel)){
            params.put("channel",UpgradeConfig.channel);
        }
    }
}
