/*
 * Declares the device, network and package facts the host must provide: hardware and SIM
 * identifiers, screen size and density, app version and channel, installed packages, network and
 * GPS state, phone number and root status. Several facts come in pairs, a plain getter and one
 * whose name ends in Async: IMEI, CPU serial, MAC serial, the MD5 string and the root check.
 * getVersionName also has an overload that takes a Context.
 */
package com.didi.commoninterfacelib.config;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Device and package facts the host provides; SystemConfigHelper forwards to the registered one.
 */
public interface ISystemUtil {

    String getModel();

    String getVersion();

    String getDeviceTime();

    String getIMEI();

    String getIMEIAsync();

    String getIMSI();

    String getCPUSerialno();

    String getCPUSerialnoAsync();

    String getAndroidID();

    String getMacSerialno();

    String getMacSerialnoAsync();

    int getScreenWidth();

    int getScreenHeight();

    int getScreenDpi();

    String getVersionName();

    String getVersionName(Context context);

    String getChannelId();

    String getAllInstalledPkg();

    PackageInfo getPackageApkInfo(String packageName);

    boolean needDownOrUpdate(String pkg, int nowVersion);

    String getNetworkType();

    boolean isWifiEnabled();

    boolean isGpsEnabled();

    String getLastModifiedMD5Str();

    String getLastModifiedMD5StrAsync();

    String getPhoneNumber();

    boolean isRoot();

    boolean isRootAsync();
}
