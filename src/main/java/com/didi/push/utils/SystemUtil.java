/*
 * Reads the active network from Android's ConnectivityManager to tell whether the device is online
 * and what kind of connection it has.
 */
package com.didi.push.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>
 * 判断系统的网络状况
 */
public class SystemUtil {

    public static boolean isNetworkEnable(Context context) {
        boolean isEnable = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info;
            // True only with a non-null context, a connectivity service, an active network and
            // isAvailable() returning true.
            if (manager != null && (info = manager.getActiveNetworkInfo()) != null && info.isAvailable())
                isEnable = true;
        }
        return isEnable;
    }

    public static String[] getNetWorkType(Context context) {
        // Two slots: for mobile, extra info then subtype name; for Wi-Fi, null then the type name.
        // Other types, or no active network, leave both slots null.
        String[] netWorkType = new String[2];
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netWorkType[0] = info.getExtraInfo();
                    netWorkType[1] = info.getSubtypeName();
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType[0] = null;
                    netWorkType[1] = info.getTypeName();

                }

            }
        }
        return netWorkType;
    }
}
