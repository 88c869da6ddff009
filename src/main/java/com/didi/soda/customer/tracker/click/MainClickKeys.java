/*
 * Holds more tracking event name constants, for home login, H5 sharing, the push popup, settings
 * and the sidebar. Each group is a nested holder of static final strings with the same
 * soda_c_x_<area>_<action>_<sw|ck> shape as ClickKeys. Like those, the constants are copied into
 * callers at compile time, so callers must be rebuilt after a value changes.
 */
package com.didi.soda.customer.tracker.click;

public class MainClickKeys {

    /**
     * 首页登录点击事件
     */
    public static class HomeLoginClick {
        public static final String homeImCk = "soda_c_x_home_im_ck";
        /**
         * This key is filed under HomeLoginClick even though its value uses the sidebar_ prefix;
         * SidebarClick does not hold it.
         */
        public static final String sidebarLoginCk = "soda_c_x_sidebar_login_ck";

    }

    /**
     * h5分享点击事件
     */
    public static class WebShareClick {
        public static final String webShareCk = "soda_c_x_web_share_ck";
    }

    /**
     * push弹窗 事件
     */
    public static class PushPopupClick {
        public static final String pushPopupCk = "soda_c_x_push_popup_ck";
    }

    /**
     * 设置页 相关事件
     */
    public static class SettingClick {
        public static final String commonSw = "soda_c_x_set_common_sw";
        public static final String accountCk = "soda_c_x_set_account_ck";
        public static final String addressCk = "soda_c_x_set_address_ck";
        public static final String userguideCk = "soda_c_x_set_userguide_ck";
        public static final String lawCk = "soda_c_x_set_law_ck";
        public static final String quitCk = "soda_c_x_set_quit_ck";
    }

    /**
     * side bar 相关事件
     */
    public static class SidebarClick {
        /**
         * SidebarClick is the only group in this file that has both a common _ck key and a common
         * _sw key.
         */
        public static final String commonCk = "soda_c_x_sidebar_common_ck";
        public static final String commonSw = "soda_c_x_sidebar_common_sw";
        public static final String personalCk = "soda_c_x_sidebar_personal_ck";
        public static final String orderCk = "soda_c_x_sidebar_order_ck";
        public static final String couponCk = "soda_c_x_sidebar_coupon_ck";
        public static final String customerServiceCk = "soda_c_x_sidebar_customerservice_ck";
        public static final String setCk = "soda_c_x_sidebar_set_ck";
    }
}
