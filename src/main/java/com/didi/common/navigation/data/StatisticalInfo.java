/*
 * Holds driver, dispatch and business identifiers plus a source code, and turns the source code
 * into the tag string used for statistics.
 */
package com.didi.common.navigation.data;

import com.didi.hotpatch.Hack;

/**
 * 热力图需要传的一些内部参数的model类
 */

public class StatisticalInfo {
    public String driverTicket;
    public String driverId;
    public String driverPhoneNum;
    public String dispatchId;
    public String dispatchType;
    public int bizType;

    /**
     * The values are powers of two, but getTagBySource compares source for exact equality, so a
     * sum such as HEAT + USE_BY_H5_PAGE = 3 matches no case.
     */
    public static final int NONE = 0;
    public static final int HEAT = 1;
    public static final int USE_BY_H5_PAGE = 2;
    public static final int TEST_DEMO = 4;
    public static final int ORDER_CARD = 8;
    public  int source = NONE;

    public StatisticalInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     *
     * @return 返回大数据接口中的tag字段的值，用于区分埋点来源
     */
    public String getTagBySource() {
        String tag = "other";
        // Only HEAT, USE_BY_H5_PAGE and TEST_DEMO get their own tag; NONE, ORDER_CARD and any
        // other value, for example 3, keep the default "other".
        switch (source) {
            case HEAT:
                tag = "heat";
                break;
            case USE_BY_H5_PAGE:
                tag = "h5";
                break;
            case TEST_DEMO:
                tag = "demo";
                break;
        }
        return tag;
    }

}
