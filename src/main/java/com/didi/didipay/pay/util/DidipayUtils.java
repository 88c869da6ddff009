/*
 * Static helpers for screen metrics, argument checks that throw IllegalArgumentException,
 * power-save detection, and reading assets or streams into text. Width and density live in static
 * fields. A positive width set through setWidth overrides the screen width, and density is read
 * from the first context passed in and reused after that.
 */
package com.didi.didipay.pay.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DidipayUtils {
    private static int width;
    private static float density;

    public DidipayUtils() {
    }

    public static int getWidth(Context context) {
        // Without a positive override, the width is read from the given context on each call
        // rather than cached.
        return width <= 0 ? context.getResources().getDisplayMetrics().widthPixels : width;
    }

    public static void setWidth(int width) {
        DidipayUtils.width = width;
    }

    public static float getDensity(Context context) {
        // Cached on the first call; later calls ignore their context, even one with different
        // metrics.
        if (density <= 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static float dip2px(Context context,float val){
        return getDensity(context)*val;
    }

    public static int dip2pxInt(Context context,float val) {
        // Adding 0.5 rounds to the nearest pixel for positive values: density 2.75 and 25 dp give
        // 68.75 + 0.5, which truncates to 69.
        return (int) (getDensity(context) * val + 0.5);
    }

    public static int getStatusbarHeight(Context context) {
        int result = 0;

        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; if it is absent or cannot
        // be read, 25 dp is used, which is 75 px at density 3.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            try {
                result = resources.getDimensionPixelSize(resId);
            } catch (Resources.NotFoundException ignored) {
                result = dip2pxInt(context, 25);
            }
        } else {
            result = dip2pxInt(context, 25);
        }
        return result;
    }

    public static void checkSpeed(float mSpeed) {
        // Zero is rejected as well as negative speeds.
        if (mSpeed <= 0) {
            throw new IllegalArgumentException("Speed must be >= 0");
        }
    }

    public static void checkColors(int[] mColors) {
        if (mColors == null || mColors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }

    public static void checkAngle(int angle) {
        // Accepts 0 to 360 inclusive.
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException(
                    String.format("Illegal angle %d: must be >=0 and <=360", angle));
        }
    }

    public static void checkPositiveOrZero(float number, String name) {
        if (number < 0) {
            throw new IllegalArgumentException(
                    String.format("%s %f must be positive", name, number));
        }
    }

    public static void checkPositive(int number, String name) {
        // Rejects zero as well as negative numbers.
        if (number <= 0) {
            throw new IllegalArgumentException(String.format("%s must not be null", name));
        }
    }

    public static void checkNotNull(Object obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException(String.format("%s must be not null", name));
        }
    }

    @TargetApi(21)
    public static boolean isPowerSaveModeEnabled(@NonNull PowerManager powerManager) {
        boolean isPowerSaveMode = false;
        // isPowerSaveMode exists only from API 21, and any exception it throws is swallowed, so
        // older devices and errors report false.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                isPowerSaveMode = powerManager.isPowerSaveMode();
            } catch (Exception ignored) {
            }
        }
        return isPowerSaveMode;
    }

    @SuppressLint("WrongConstant")
    public static PowerManager powerManager(Context context) {
        // "power" is the value of Context.POWER_SERVICE; the lint suppression covers passing it as
        // a literal.
        return (PowerManager) context.getSystemService("power");
    }

    public static String assetFileToString(Context context, String fileName) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        // An asset that cannot be opened leaves the stream null, so the result is an empty string
        // rather than an exception.
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStreamToString(is);
    }

    public static String inputStreamToString(InputStream is) {
        if (null == is) {
            return "";
        }

        String result = null;
        try {
            // Reads with the platform default charset and appends '\n' after every line, so line
            // endings become '\n' and non-empty text ends in one. A read error returns null,
            // unlike the empty string returned for a null stream.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            do {
                line = reader.readLine();
                if (line != null) {
                    builder.append(line).append("\n");
                }
            } while (line != null);
            reader.close();
            is.close();
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static String getIMEI(Context context) {
        return SystemUtil.getIMEI(context);
    }
}
