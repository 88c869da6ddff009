package com.didi.sdk.address.util;

/**
 * getUrl and getPoiServiceUrl return the production hosts unless the "address.common.url" or
 * "poibase.url" system property points them elsewhere. The *Test getters return separate test
 * hosts, and neither production getter switches to them.
 */
public class NetCenter {

    private static final String COMMON_URL = "https://common.api.example";
    private static final String POI_SERVICE_URL = "https://poi.map.example";

    private static final String POI_SERVICE_URL_TEST = "http://100.90.71.41:8080";
    private static final String POI_SERVICE_URL_SUG_TEST = "http://100.69.101.40:8097";
    private static final String POI_SERVICE_URL_REC_TEST = "http://100.69.101.40:8087";
    private static final String POI_COMMON_URL_TEST = "http://100.69.101.40:8099";

    public static final String ADDRESS_URL_UNIONE_TEST = "http://10.94.97.35:9011";

    public static String getUrl() {

        return System.getProperty("address.common.url", COMMON_URL);
    }


    public static String getPoiServiceUrl() {

        return System.getProperty("poibase.url", POI_SERVICE_URL);
    }


    public static String getPoiServiceUrlSugTest() {
        return POI_SERVICE_URL_SUG_TEST;
    }


    public static String getPoiServiceUrlRecTest() {
        return POI_SERVICE_URL_REC_TEST;
    }


    public static String getPoiServiceUrlTest() {
        return POI_SERVICE_URL_TEST;
    }

    public static String getPoiCommonUrlTest() {
        return POI_COMMON_URL_TEST;
    }




}
