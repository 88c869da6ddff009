/*
 * Opens a "market:" URL in the Play Store. needToGooglePlay decides whether a URL qualifies, and
 * toGooglePlay builds and starts the view intent. isAppInstalled decides whether toGooglePlay
 * targets the Play Store activity directly or leaves the choice of handler to the system.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class GoogleUtils {
    private final static String googlePlayActivityName = "com.android.vending.AssetBrowserActivity";
    public final static String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    private static final String logTag = "UpgradeSDK_GoogleUtils";
    public static boolean needToGooglePlay(String url) {
        // Null or empty URLs return false; the prefix match is case-sensitive.
        if (!TextUtils.isEmpty(url) && url.startsWith("market:")) {
            return true;
        }
        return false;
    }

    public static void toGooglePlay(Context context, String url, boolean isNewTask) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        // Only surrounding whitespace is removed; the URL is not otherwise changed.
        String withoutUtmSource = url.trim();
        boolean googleplayInstalled = isAppInstalled(context, GOOGLE_PLAY_PACKAGE_NAME);
        if (googleplayInstalled) {
            // With the store installed, the intent names its browser activity explicitly. The else
            // branch leaves the intent implicit, so any app that handles the URI may open it.
            localIntent.setClassName(GOOGLE_PLAY_PACKAGE_NAME, googlePlayActivityName);
            localIntent.setData(Uri.parse(withoutUtmSource));
            if (isNewTask) {
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(withoutUtmSource));
            if (isNewTask) {
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            // A failed launch, such as no activity able to handle the URI, is only logged.
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * Works for any package name. Any exception from the lookup, not just a missing package, gives
     * false, and the GET_GIDS flag has no effect on the result.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean googlePlayInstalled;
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_GIDS);
            googlePlayInstalled = true;
        } catch (Exception e) {
            googlePlayInstalled = false;
        }
        return googlePlayInstalled;
    }
}
