package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * Reads a platform's app key from the manifest's meta-data "<platform name>.ApplicationId";
 * null when the app declares none, and callers then use their own default.
 */
public class AppKeyManager {

    private static final AppKeyManager manager = new AppKeyManager();

    public static AppKeyManager getManager() {
        return manager;
    }

    public String getKey(Context context, SharePlatform platform) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(platform.platformName() + ".ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
