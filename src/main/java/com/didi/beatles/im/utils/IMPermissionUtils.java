/*
 * Reports whether a named permission is granted to the app context from IMContextInfoHelper. On M
 * or later with a target below M it asks PermissionChecker, and otherwise it uses
 * checkCallingOrSelfPermission.
 */
package com.didi.beatles.im.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.didi.beatles.im.IMContextInfoHelper;

public class IMPermissionUtils {

    public static boolean checkPermission(String permissionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getTargetVersion() < Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(IMContextInfoHelper.getContext(), permissionName)
                    == PermissionChecker.PERMISSION_GRANTED;
        } else {
            return IMContextInfoHelper.getContext().checkCallingOrSelfPermission(permissionName)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    private static int getTargetVersion() {
        // If the package lookup fails, 15 is returned; being below M, this sends M-or-later
        // devices down the PermissionChecker path.
        int targetVersion = 15;
        try {
            targetVersion =
                    IMContextInfoHelper.getContext().getPackageManager().getPackageInfo(IMContextInfoHelper
                            .getContext().getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetVersion;
    }
}
