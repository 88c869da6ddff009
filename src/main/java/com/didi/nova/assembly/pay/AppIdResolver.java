/*
 * Reads a platform app id from this app's own manifest meta-data, usually through the shared
 * instance.
 */
package com.didi.nova.assembly.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.didi.onekeyshare.entity.SharePlatform;

public class AppIdResolver {
    private static final AppIdResolver instance = new AppIdResolver();

    public AppIdResolver() {
    }

    public static AppIdResolver getInstance() {
        return instance;
    }

    /**
     * The meta-data key is the platform name followed by ".ApplicationId"; the result is null when
     * that key is absent or the package lookup fails.
     */
    public String getAppId(Context context, SharePlatform platform) {
        String appId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString(platform.platformName() + ".ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }
}
