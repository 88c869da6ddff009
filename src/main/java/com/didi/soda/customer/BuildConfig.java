package com.didi.soda.customer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.didi.soda.customer";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "app";
    public final static int VERSION_CODE = -1;
    public final static String VERSION_NAME = "";

    public final static String CHANNEL = BuildConfig.BUILD_TYPE;

}
