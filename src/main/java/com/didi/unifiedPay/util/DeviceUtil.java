/*
 * Device queries for the pay flow: the name of the running process and whether the "cmb.pb"
 * package is installed.
 */
package com.didi.unifiedPay.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class DeviceUtil {
    /**
     * Finds the entry whose pid equals this process's pid and returns its name. It returns an
     * empty string when the system gives no list or no entry matches.
     */
    static public String getPackageName(final Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    /**
     * 判断目标程序是否安装
     *
     * @param context
     * @return 已安装返回true, 其他false.
     */
    public static boolean isCMBAppInstalled(Context context) {
        boolean installed = false;
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null and
            // the result false.
            packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (null != packageInfo) {
            installed = true;
        }

        return installed;
    }
}
