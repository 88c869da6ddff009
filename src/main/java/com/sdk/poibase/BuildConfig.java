package com.sdk.poibase;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String APPLICATION_ID = "com.sdk.poibase";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "5.0.0";

	public static final boolean SHOWLOG = false;
	public static final String POIINFO_URL = "https://poi.map.provider.example";
	public static final String POIINFO_URL_DEBUG = "http://203.0.113.40:8095";
}
