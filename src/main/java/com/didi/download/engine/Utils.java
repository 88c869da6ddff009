/*
 * Static helpers for the download engine: closing streams quietly, hashing a url into a
 * fixed-length hex name, checking for an active network, and formatting byte counts for display.
 */
package com.didi.download.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.hotpatch.Hack;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Utils {
    public Utils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // A null argument is ignored, and an IOException on close is printed and
                // swallowed.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String md5(String url) {
        String value = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(url.getBytes("UTF-8"));
            // Signum 1 reads the digest as a non-negative number. toString(16) drops leading
            // zeros, so the loop pads the result back to 32 hex digits.
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            value = bigInt.toString(16);
            while (value.length() < 32) {
                value = "0" + value;
            }
        } catch (Exception e) {
            // Any failure, including a null url, returns null.
            value = null;
        }
        return value;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            // connectivity is the system service name for ConnectivityManager, and the lookup goes
            // through the application context.
            ConnectivityManager manager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
            if (manager == null) {
                return false;
            } else {
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                // False when there is no active network or when the active one reports itself
                // unavailable.
                return networkinfo != null && networkinfo.isAvailable();
            }
        }
    }

    public static String getPrintSize(long size) {
        // Units step by 1024, and the B and KB results are truncated to whole numbers: 1536 bytes
        // gives 1KB.
        if(size < 1024L) {
            return String.valueOf(size) + "B";
        } else {
            size /= 1024L;
            if(size < 1024L) {
                return String.valueOf(size) + "KB";
            } else {
                long sizeMb = size / 1024L;
                if (sizeMb < 1024L) {
                    // MB keeps two truncated decimals. 5767168 bytes is 5632 KB, so size becomes
                    // 5632*100/1024 = 550, printed as 5.50MB. A remainder under 10 gets a leading
                    // 0, as in 5.05MB.
                    size = size * 100L / 1024L;

                    return String.valueOf(size / 100L) + "." + (size % 100L < 10L ? "0" : "") + String.valueOf(size % 100L) + "MB";
                } else {
                    // GB scales from whole megabytes, so any fraction of a megabyte is dropped:
                    // 1536 MB gives 150, printed as 1.50GB.
                    size = sizeMb * 100L / 1024L;

                    return String.valueOf(size / 100L) + "." + (size % 100L < 10L ? "0" : "") + String.valueOf(size % 100L) + "GB";
                }
            }
        }
    }
}
