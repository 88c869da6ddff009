/*
 * Finds which of the asked runtime permissions are not yet granted and requests only those, under
 * REQUEST_CODE. The activity must forward its result to onRequestPermissionsResult, which ignores
 * other codes. The answer goes by reflection to each public @OnPermissionGranted method, or to
 * each @OnPermissionDenied method with the denied names.
 */
package com.didichuxing.sofa.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.didichuxing.sofa.permission.annotation.OnPermissionDenied;
import com.didichuxing.sofa.permission.annotation.OnPermissionGranted;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sofa permission SDK's PermissionHelper: asks the system for runtime permissions
 * and hands the answer to the activity's @OnPermissionGranted / @OnPermissionDenied methods.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 0x5f0f;

    private PermissionHelper() {
    }

    public static boolean isPermissionsGranted(Activity activity, String[] permissions) {
        return deniedOf(activity, permissions).isEmpty();
    }

    /**
     * Answers at once through the activity's methods when everything is granted already.
     */
    public static void requestPermission(Activity activity, String[] permissions) {
        List<String> denied = deniedOf(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnPermissionGranted.class, null);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnPermissionGranted.class, null);
        } else {
            invoke(activity, OnPermissionDenied.class, denied.toArray(new String[0]));
        }
    }

    private static List<String> deniedOf(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    private static void invoke(Activity activity, Class annotation, String[] denied) {
        for (Method method : activity.getClass().getMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                try {
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(activity, (Object) denied);
                    } else {
                        method.invoke(activity);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
