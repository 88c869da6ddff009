/*
 * Constants for analytics events: the event IDs, the key under which OmegaUtils stores the source,
 * and the source values it picks for each ProjectName.
 */
package com.didi.payment.auth.feature.verify.omega;

public class OmegaConstant {

    public static class EventId {

        public static final String TONE_P_X_OPENPAY_OPEN_CK = "tone_p_x_openpay_open_ck";

        public static final String TONE_P_X_FCALL_OPENPAY_SW = "tone_p_x_fcall_openpay_sw";

        public static final String TONE_P_X_OPENPAY_SUC_CK = "tone_p_x_openpay_suc_ck";//授权成功

        public static final String TONE_P_X_OPENPAY_CLOSE_CK = "tone_p_x_openpay_close_ck";//关闭按钮点击

        public EventId() {

        }
    }

    /**
     * SOURCE is the map key that OmegaUtils.event fills before it hands the map to OmegaSDK.
     */
    public static class EventKey {

        public static final String SOURCE = "source";

        public EventKey() {

        }
    }

    public static class EventValue {

        public static final String DIDI = "didi";

        public static final String SODA = "soda";

        public EventValue() {

        }
    }

    public OmegaConstant() {

    }
}
