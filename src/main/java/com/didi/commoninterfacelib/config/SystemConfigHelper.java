/*
 * Implements ISystemUtil by forwarding every device, app and network query to a provider found
 * through ServiceProviderManager. The provider is looked up once when the lazily created singleton
 * is built, and each method then passes its call and arguments to that delegate and returns its
 * result. No values are cached here; any caching, or any difference between the Async and plain
 * variants, lives in the provider.
 */
package com.didi.commoninterfacelib.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.didi.commoninterfacelib.ServiceProviderManager;

public class SystemConfigHelper implements ISystemUtil {

    private static SystemConfigHelper instance;

    private ISystemUtil delegate;

    private SystemConfigHelper() {
        // A provider must be registered before the first getInstance call. The lookup runs only
        // here, and a null result stays as the delegate for the life of the singleton.
        delegate = ServiceProviderManager.getInstance().getComponent(ISystemUtil.class);
    }

    /**
     * Created on the first call and reused afterwards; the check and assignment are not
     * synchronized.
     */
    public static SystemConfigHelper getInstance() {
        if (instance == null) {
            instance = new SystemConfigHelper();
        }
        return instance;
    }


    @Override
    public String getModel() {
        return delegate.getModel();
    }

    @Override
    public String getVersion() {
        return delegate.getVersion();
    }

    @Override
    public String getDeviceTime() {
        return delegate.getDeviceTime();
    }

    @Override
    public String getIMEI() {
        return delegate.getIMEI();
    }

    @Override
    public String getIMEIAsync() {
        return delegate.getIMEIAsync();
    }

    @Override
    public String getIMSI() {
        return delegate.getIMSI();
    }

    @Override
    public String getCPUSerialno() {
        return delegate.getCPUSerialno();
    }

    @Override
    public String getCPUSerialnoAsync() {
        return delegate.getCPUSerialnoAsync();
    }

    @Override
    public String getAndroidID() {
        return delegate.getAndroidID();
    }

    @Override
    public String getMacSerialno() {
        return delegate.getMacSerialno();
    }

    @Override
    public String getMacSerialnoAsync() {
        return delegate.getMacSerialnoAsync();
    }

    @Override
    public int getScreenWidth() {
        return delegate.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return delegate.getScreenHeight();
    }

    @Override
    public int getScreenDpi() {
        return delegate.getScreenDpi();
    }

    @Override
    public String getVersionName() {
        return delegate.getVersionName();
    }

    @Override
    public String getVersionName(Context context) {
        return delegate.getVersionName();
    }

    @Override
    public String getChannelId() {
        return delegate.getChannelId();
    }

    @Override
    public String getAllInstalledPkg() {
        return delegate.getAllInstalledPkg();
    }

    @Override
    public PackageInfo getPackageApkInfo(String packageName) {
        // Arguments are passed through unchanged, so null handling is left to the provider.
        return delegate.getPackageApkInfo(packageName);
    }

    @Override
    public boolean needDownOrUpdate(String pkg, int nowVersion) {
        return delegate.needDownOrUpdate(pkg, nowVersion);
    }

    @Override
    public String getNetworkType() {
        return delegate.getNetworkType();
    }

    @Override
    public boolean isWifiEnabled() {
        return delegate.isWifiEnabled();
    }

    @Override
    public boolean isGpsEnabled() {
        return delegate.isGpsEnabled();
    }

    @Override
    public String getLastModifiedMD5Str() {
        return delegate.getLastModifiedMD5Str();
    }

    @Override
    public String getLastModifiedMD5StrAsync() {
        return delegate.getLastModifiedMD5StrAsync();
    }

    @Override
    public String getPhoneNumber() {
        return delegate.getPhoneNumber();
    }

    @Override
    public boolean isRoot() {
        return delegate.isRoot();
    }

    @Override
    public boolean isRootAsync() {
        return delegate.isRootAsync();
    }
}
