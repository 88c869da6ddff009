/*
 * Reports whether a package is installed by asking PackageManager for its package info;
 * NameNotFoundException yields false.
 */
package com.didi.payment.thirdpay.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Description: 第三方工具类
 */
public class ThirdPayUtil {

    /**
     * 判断客户端是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch(PackageManager.NameNotFoundException e) {
        }
        return installed;
    }
}
