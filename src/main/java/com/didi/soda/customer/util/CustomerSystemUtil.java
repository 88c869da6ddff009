/*
 * Reads device and app facts from the Android framework (screen size, status bar height, version
 * name, manufacturer, Android id) and opens the phone dialer. Every method is static and reads
 * fresh values on each call. Lookups that can fail fall back to an empty string or zero rather
 * than throwing.
 */
package com.didi.soda.customer.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.soda.customer.app.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and app facts (screen, status bar, version, device id) and the phone dialer.
 */
public final class CustomerSystemUtil {

    private CustomerSystemUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name; getIdentifier returns 0 when no
        // such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With no package info the version is empty, so getVersionText then returns just "V".
            return "";
        }
    }

    public static String getVersionText(Context context) {
        return "V" + getVersionName(context);
    }

    public static String getSystemName() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceId() {
        return getSign(AppContextHolder.getAppContext());
    }

    /**
     * The device's id, which the location report signs.
     */
    public static String getSign(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null for ANDROID_ID; callers get "" instead.
        return id != null ? id : "";
    }

    /**
     * The device and app facts a web page asks for, as JSON.
     */
    public static String getSystemInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("appVersion", getVersionName(AppContextHolder.getAppContext()));
            info.put("deviceId", getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * Only mobile numbers (11 digits starting with 1) can be hidden behind a virtual number.
     */
    public static boolean canUseVirtualNumber(String phone) {
        // matches needs the whole string to fit, so "13800000000" passes while "+8613800000000"
        // and "1380000000" (ten digits) fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static void dial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Catches a missing dialer app (ActivityNotFoundException) along with any other
            // runtime failure from starting the activity.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void callPhone(Context context, String phone) {
        // Same as dial: it opens the dialer and does not call directly.
        dial(context, phone);
    }
}
