/*
 * Keeps an application Context given to init and reads the device's Settings.Secure ANDROID_ID
 * through it. init must run first, because getAndroidID dereferences the stored context.
 */
package com.didichuxing.upgrade_common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class SecurityUtil {

  private static Context appContext;

  public SecurityUtil() {
  }

  public static void init(Context context) {
    appContext = context;
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidID() {
    return Settings.Secure.getString(appContext.getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }
}
