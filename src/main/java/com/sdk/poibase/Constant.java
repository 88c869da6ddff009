/*
 * Integer service id constants for two regional taxi services.
 */
package com.sdk.poibase;

public class Constant {

    public class SidConverter {
        public static final int HK_TAXI = 310;//香港出租车服务
        public static final int TW_TAXI = 362;//台湾出租车服务
    }

}
