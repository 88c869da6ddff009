package com.didichuxing.bigdata.dp.locsdk;

import com.didi.hotpatch.Hack;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didichuxing.bigdata.dp.locsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2473;
    public static final String VERSION_NAME = "2.4.74";
    public static final String BUILD_BRANCH = "passenger";
    public static final String BUILD_VERSION = "201808091058";

    public BuildConfig() {
        // Never runs; keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
                ;
            }
        }

    }
}
