/*
 * Static helpers for the download code: quiet closing, MD5 hex digests, a network check and
 * readable byte sizes.
 */
package com.didichuxing.download.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 工具包，只能下载包使用
 */
public class Utils {
    /**
     * Ignores null; an IOException from close is printed and swallowed, so finally blocks can call
     * it without their own try.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对数据进行MD5
     *
     * @param data 原始数据
     * @return 字符串的MD5
     */
    public static String md5(String data) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes("UTF-8"));
            // BigInteger drops leading zeros, so the loop pads the hex back to 32 digits; any
            // exception, including one from null data, makes the method return null.
            result = new BigInteger(1, digest.digest()).toString(16);
            while (result.length() < 32) //0 complete 32 bits
                result = "0" + result;
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            // A null context, a missing service or no active network all count as unavailable.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable();
            }
        }
    }

    /**
     * 打印文件大小，格式如下：B、KB、MB、GB
     *
     * @param byteSize 字节数
     */
    public static String getPrintSize(long byteSize) {

        if (byteSize < 1024) {
            return String.valueOf(byteSize) + "B";
        }

        // Divisions truncate, so 1536 bytes prints as 1KB.
        byteSize = byteSize / 1024;
        if (byteSize < 1024) {
            return String.valueOf(byteSize) + "KB";
        }

        byteSize = byteSize / 1024;
        if (byteSize < 1024) {
            // byteSize already holds whole megabytes here, so 5 MB prints as 5.0MB.
            long size = byteSize * 100;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "MB";
        } else {
            // Counts hundredths of a gigabyte: 1100 MB gives 107, printed as 1.07GB, with the zero
            // pad covering fractions below 10.
            long size = byteSize * 100 / 1024;
            return String.valueOf(size / 100) + "." + (size % 100 < 10 ? "0" : "") + String.valueOf(size % 100) + "GB";
        }
    }

}
