package com.didi.navi.sctxsdk;

import com.didi.hotpatch.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.navi.sctxsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 388;
  public static final String VERSION_NAME = "1.0.0";
  public static final String API_BASE_URL = "http://api.map.example";
  public static final String GIT_COMMIT = "e2bd5227bd1f85f308deb9075e624c6deed3453f";
  public static final String FULL_VERSION = "1.0.0.388-SNAPSHOT";

  public BuildConfig() {
    // 热补丁引用，不会执行
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
}
