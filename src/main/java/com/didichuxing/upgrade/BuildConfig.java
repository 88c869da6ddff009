package com.didichuxing.upgrade;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didichuxing.upgrade";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /**SDK版本号*/
    public static final String SDK_VERSION = "2.1.34";
}
