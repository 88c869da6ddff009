/*
 * Holds the analytics event ids and parameter keys passed to the OmegaSDK tracker.
 */
package com.didi.payment.paymethod.feature.china.sign.omega;

public class OmegaConstant {

    /**
     * OmegaUtils.eventSignFailed picks one of the five bind-error ids from a sign code; the
     * remaining three ids are not tied to any code in that switch.
     */
    public static class EventId {
        public static final String TONG_PASSWORD_FREE_WECHAT_BIND_ERROR = "tong_p_x_password_free_wechat_bind_error";
        public static final String TONG_PASSWORD_FREE_ALIPAY_BIND_ERROR = "tong_p_x_password_free_alipay_bind_error";
        public static final String TONG_PASSWORD_FREE_QQ_BIND_ERROR = "tong_p_x_password_free_qq_bind_error";
        public static final String TONG_PASSWORD_FREE_NETBANK_BIND_ERROR = "tong_p_x_password_free_netbank_bind_error";
        public static final String TONG_PASSWORD_FREE_19PAY_BIND_ERROR = "tong_p_x_19pay__bind_error";

        public static final String PAS_CREDITCARD_OPEN_CK = "pas_creditcard_open_ck";
        public static final String PAS_CREDITCARD_SUC_CK = "pas_creditcard_suc_ck";
        public static final String PAS_CREDITCARD_UNBIND_CONFIRM_CK = "pas_creditcard_unbindconfirm_ck";
    }

    /**
     * OmegaUtils.event writes both keys into every event map it sends, using the user id and the
     * start city id as their values.
     */
    public static class EventKey {
        public static final String CITY_ID = "city_id";
        public static final String PASSENGER_ID = "passenger_id";

    }

}
