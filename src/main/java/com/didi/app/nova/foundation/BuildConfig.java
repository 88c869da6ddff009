package com.didi.app.nova.foundation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.app.nova.foundation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";

  public BuildConfig() {
      if (Boolean.FALSE) {
          try {
              System.out.println(com.didi.hotpatch.Hack.class);
          } catch (Throwable e) {
          }
      }

  }
}
