package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 司机信息, with the page's menu (a web page of the trip) when menuUrl is set.
 */
public class DriverInfo implements Serializable {
    public String name;
    public String avatar;
    public String subtitle;
    public String menuUrl;
    public String menuName;

    public String getMenuUrl() {
        return menuUrl;
    }

    public String getMenuName() {
        return menuName;
    }

    /**
     * 计价明细 line: name and price as shown, with an optional note.
     */
    public static class PayDetail implements Serializable {
        public String d_name;
        public String d_price;
        public String notice;

        public String getNotice() {
            return notice;
        }
    }
}
