package com.didi.one.login.test.mock;

/**
 * Fixed device ids for test runs; off unless ISMOCK is set.
 */
public class MockImei {
    public static boolean ISMOCK = false;
    private static final String MOCK_IMEI = "000000000000000";
    private static final String MOCK_SUUID = "00000000000000000000000000000000";

    public static String getMockImei() {
        return MOCK_IMEI;
    }

    public static String getMockSuuid() {
        return MOCK_SUUID;
    }
}
