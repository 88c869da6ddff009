/*
 * Static helpers that read the device model, strip whitespace from strings and build the external
 * storage root path ending in a separator.
 */
package com.didichuxing.upgrade.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.io.File;
import java.util.regex.Pattern;

/**
 * SDK Utils
 */

public class Utils {

    public Utils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String getModel() {
        String model = Build.MODEL;

        // A null or empty Build.MODEL is returned as "", so callers never receive null.
        if (!TextUtils.isEmpty(model)) {

        } else {
            model = "";
        }

        return model;
    }

    public static String deleteBlank(String str) {
        String rtnsStr = "";
        if (!TextUtils.isEmpty(str)) {

            // The pattern also matches empty runs, but replacing those with "" changes nothing, so
            // every whitespace character is removed: " a b\t" becomes "ab"; null or empty input
            // returns "".
            Pattern p = Pattern.compile("\\s*");
            java.util.regex.Matcher m = p.matcher(str);
            rtnsStr = m.replaceAll("");
        }
        return rtnsStr;
    }

    public static String getSDCardPath() {
        // The trailing File.separator lets callers append a relative name directly, as in root +
        // "x.apk".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
