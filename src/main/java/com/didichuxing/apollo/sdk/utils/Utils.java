/*
 * Static helpers for device and app facts: OS version and type, IMEI, app version name and code, a
 * device key and an MD5 hex digest. The IMEI, version name and version code are cached in static
 * fields after the first successful lookup. generateKey hashes the IMEI together with several
 * Build fields through md5.
 */
package com.didichuxing.apollo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /**
     * Null means not yet found. A failed lookup leaves a field null so the next call retries, and
     * a null context returns a default without touching it.
     */
    private static String cachedImei;
    private static String cachedVersionName;
    private static Integer cachedVersionCode;

    public Utils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "unknown" : Build.VERSION.RELEASE;
    }

    public static String getOsType() {
        return "android";
    }

    @SuppressWarnings("MissingPermission")
    public static String getIMEI(Context mContext) {
        if (null == mContext) {
            return "";
        }

        if (null != cachedImei)
            return cachedImei;

        TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != mTelephonyMgr)
            try {
                // Stays null if the telephony service is missing or getDeviceId throws, so the
                // method can return null.
                cachedImei = mTelephonyMgr.getDeviceId();
            } catch (Throwable t) {
                LogUtils.e("getIMEI: " + (null == t ? "" : t.getMessage()));
            }

        return cachedImei;
    }

    public static String getVersionName(Context context) {
        if (null == context) {
            return "";
        }

        if (null != cachedVersionName)
            return cachedVersionName;

        String pkName = context.getPackageName();
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
            // Cached only on success; if the lookup throws, the method returns an empty string and
            // the next call queries again.
            cachedVersionName = versionName = pinfo.versionName;
        } catch (Exception e){}
        return versionName;
    }

    public static int getVersionCode(Context context) {
        if (null == context) {
            return 1;
        }

        if (null != cachedVersionCode)
            return cachedVersionCode;

        String pkName = context.getPackageName();
        int versionCode = 1;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
            // A failed lookup returns 1 without caching it, the same default a null context gets.
            cachedVersionCode = versionCode = pinfo.versionCode;
        } catch (Exception e){}
        return versionCode;
    }

    public static String generateKey(Context mContext) {
        // Null Build fields add nothing, but a null IMEI adds the text null through string
        // concatenation. The same inputs always give the same key.
        String uKey = md5(getIMEI(mContext)
                + (Build.FINGERPRINT == null ? "" : Build.FINGERPRINT)
                + (Build.DISPLAY == null ? "" : Build.DISPLAY)
                + (Build.HARDWARE == null ? "" : Build.HARDWARE)
                + (Build.BOARD == null ? "" : Build.BOARD));

        LogUtils.d("uKey: " + uKey);

        return uKey;
    }

    //md5摘要
    public static String md5(String s) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            messageDigest.update(s.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Digits are not zero-padded, so a byte like 0x0a adds just a, and the result is
                // 16 to 32 characters. getBytes uses the platform default charset.
                stringBuffer.append(Integer.toHexString(bytes[i] & 0xFF));
            }
            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
