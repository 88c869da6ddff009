/*
 * Static helpers that read device, network, package, memory and root facts. Most context-based
 * helpers return null, or 0 for numbers, when the context is null. They also catch exceptions,
 * print the stack trace and return that same default, so callers must read null or 0 as "unknown".
 * getLocalIpAddress and isRooted need no context. getMemoryInfo returns a JSONObject; the others
 * return plain values.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONObject;

public class DAQUtils {

    /**
     * Only what a single read returns, at most 1024 bytes per file, is scanned, so later lines are
     * not seen. Each matched line is split on whitespace: "VmRSS:   1234 kB" stores key "VmRSS:"
     * (colon kept) with value "1234". Any exception discards all entries and returns null.
     */
    static JSONObject getMemoryInfo() {
        JSONObject memInfo = null;
        try {
            memInfo = new JSONObject();
            FileInputStream in = new FileInputStream(new File("/proc/self/status"));
            byte[] b = new byte[1024];
            in.read(b);
            for (String line : new String(b).split("\n")) {
                if (line.startsWith("VmSize") || line.startsWith("VmRSS")) {
                    String[] pair = line.split("\\s+");
                    memInfo.put(pair[0], pair[1]);
                }
            }
            in.close();

            in = new FileInputStream(new File("/proc/meminfo"));
            b = new byte[1024];
            in.read(b);
            for (String line : new String(b).split("\n")) {
                if (line.startsWith("MemTotal") || line.startsWith("MemFree")) {
                    String[] pair = line.split("\\s+");
                    memInfo.put(pair[0], pair[1]);
                }
            }
            in.close();
        } catch (Exception ex) {
            memInfo = null;
        }
        return memInfo;
    }

    static String getAndroidId(Context context) {
        String sAndroidId = null;
        if (context != null) {
            try {
                sAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sAndroidId;
    }

    static String getDeviceId2(Context context) {
        String str = null;
        if (context != null) {
            try {
                // getDeviceId throws without phone-state permission; the exception is printed and
                // null is returned. The subscriber, SIM serial and operator helpers below follow
                // the same pattern.
                str = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    static String getSubscriberId2(Context context) {
        String str = null;
        if (context != null) {
            try {
                str = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    static String getSimSerialNumber2(Context context) {
        String str = null;
        if (context != null) {
            try {
                str = ((TelephonyManager) context.getSystemService("phone")).getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    static String getMacAddress2(Context context) {
        String sMac = null;
        if (context != null) {
            try {
                sMac = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                // A missing MAC becomes the text "null". That keeps it apart from a real null
                // return, which means no context or an exception.
                if (sMac == null) {
                    sMac = "null";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sMac;
    }

    static String getBssid(Context context) {
        try {
            // This helper does not check the context. A null context throws inside the try and
            // yields null, and so does Wi-Fi being disabled.
            WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
            if (wifiMgr.isWifiEnabled()) {
                return wifiMgr.getConnectionInfo().getBSSID();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static String getPackageName(Context context) {
        String sPackage = null;
        try {
            sPackage = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sPackage;
    }

    static int getVersionCode(Context context) {
        try {
            // Returns 0 on any failure, including a null context; getVersionName returns null in
            // the same cases.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cm != null) {
            try {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Only the active network counts: the result is true only when one exists and is
                // of Wi-Fi type. A null context ends in the caught exception and false.
                if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    static String getNetworkType(Context context) {
        String netType = null;
        if (context != null) {
            ConnectivityManager cm = null;
            try {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cm != null) {
                try {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null) {
                        // A mobile network returns its subtype name directly, such as "LTE". Wi-Fi
                        // gives "WIFI", and any other type or no active network gives null.
                        if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return ni.getSubtypeName();
                        }
                        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                            netType = "WIFI";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return netType;
    }

    static String getSimOperatorName2(Context context) {
        String str = null;
        if (context != null) {
            try {
                str = ((TelephonyManager) context.getSystemService("phone")).getSimOperatorName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    static String getSsid(Context context) {
        String str = null;
        if (context != null) {
            try {
                str = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getSSID();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    static int getIpAddress(Context context) {
        // 0 doubles as the "unknown" value; otherwise the value is WifiInfo's int-form address.
        int ipAdress = 0;
        if (context != null) {
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wifiInfo != null) {
                try {
                    return wifiInfo.getIpAddress();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return ipAdress;
    }

    static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order. It
            // returns null when none exists or a SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    static long getFirstInstallTime(Context context) {
        long firstInstallTime = 0;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // firstInstallTime is read only on releases newer than FROYO. Older releases and
                // failures both give 0.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    return pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                }
            } catch (Exception e) {
            }
        }
        return firstInstallTime;
    }

    static String getCellInfo(Context context) {
        try {
            int cellId = 0;
            int lac = 0;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperator();
            // An empty or null network operator returns null before the cell location is queried.
            if (TextUtils.isEmpty(operator)) {
                return null;
            }
            CellLocation location = null;
            try {
                location = tm.getCellLocation();
            } catch (Exception e) {

            }

            if (location == null) {
                return null;
            }
            // GSM cells supply LAC and cell id, and CDMA cells supply network id and base station
            // id. Any other CellLocation type keeps 0 for both.
            if (location instanceof GsmCellLocation) {
                GsmCellLocation loc = (GsmCellLocation) location;
                lac = loc.getLac();
                cellId = loc.getCid();
            } else if (location instanceof CdmaCellLocation) {
                CdmaCellLocation loc = (CdmaCellLocation) location;
                lac = loc.getNetworkId();
                cellId = loc.getBaseStationId();
            }
            // The format is operator:lac:cellId, so operator "12345", lac 20 and cell 300 give
            // "12345:20:300".
            StringBuilder sb = new StringBuilder();
            sb.append(operator).append(":");
            sb.append(lac).append(":");
            sb.append(cellId);

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks for a file named su in each listed directory and stops at the first one that exists.
     * An su binary anywhere else is not detected.
     */
    static boolean isRooted() {
        boolean rooted = false;
        String[] paths = {"/sbin/", "/system/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/", "/vendor/bin/"};
        for (int i = 0; i < paths.length; i++) {
            File f = new File(paths[i] + "su");
            if (f != null && f.exists()) {
                rooted = true;
                break;
            }
        }
        return rooted;
    }
}
