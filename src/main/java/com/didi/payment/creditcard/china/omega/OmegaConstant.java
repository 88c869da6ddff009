/*
 * Holds the string event names and parameter keys for Omega analytics. OmegaUtils,
 * OmegaErrorCounter and the presenter pass these values to OmegaSDK.trackEvent, so the string
 * values, not the constant names, are what the analytics side receives.
 */
package com.didi.payment.creditcard.china.omega;

public class OmegaConstant {
    /**
     * Event names; several values end in "_cl" while their constant names end in CK, so search
     * reports by the string value.
     */
    public static class EventId {

        /**
         * 添加银行卡出错
         */
        public static final String PAS_CREDITCARD_ERR = "pas_creditcard_err";
        /**
         * 添加银行卡，点击银行卡信息
         */
        public static final String PAS_CREDITCARD_CARDNUMBER_CK = "pas_creditcard_cardnumber_ck";
        /**
         * 添加银行卡，点击有效期信息
         */
        public static final String PAS_CREDITCARD_VALIDITY_CK = "pas_creditcard_validity_ck";
        /**
         * 添加银行卡，点击下一步
         */
        public static final String PAS_CREDITCARD_NEXT_CK = "pas_creditcard_next_ck";
        /**
         * 添加银行卡，点击返回
         */
        public static final String PAS_CREDITCARD_RETURN_CK = "pas_creditcard_return_ck";

        /**
         * 添加银行卡，点击ocr
         */
        public static final String PAS_CREDITCARD_OCR_CK = "pas_creditcard_ocr_cl";

        /**
         * 添加银行卡，ocr返回
         */
        public static final String PAS_CREDITCARD_OCR_BCK_CK = "pas_creditcard_ocr_bck_cl";

        /**
         * 添加银行卡，ocr手动输入
         */
        public static final String PAS_CREDITCARD_OCR_MNL_CK = "pas_creditcard_ocr_mnl_cl";

        /**
         * 添加银行卡，ocr识别耗时
         */
        public static final String PAS_CREDITCARD_OCR_TIME_CK = "pas_creditcard_ocr_time_cl";


        /**
         * 添加银行卡,绑卡出错
         */
        public static final String TONG_P_X_INTERNATIONAL_CREDIT_CARD_BIND_ERROR = "tong_p_x_international_credit_card_bind_error";
        /**
         * wpay,绑卡成功
         */
        public static final String TONE_P_X_WPAY_SUC_CK = "tone_p_x_wpay_suc_ck";



        /**
         * 添加银行卡,安全提示点击
         */
        public static final String PAS_CREDITCARD_CIDHLP_CK = "pas_creditcard_cidhlp_cl";
        /**
         * 添加银行卡,获取短信验证码点击
         */
        public static final String PAS_CREDITCARD_VCODE_CK = "pas_creditcard_vcode_ck";
        /**
         * 添加银行卡,点击cvv帮助
         */
        public static final String PAS_CREDITCARD_CVVHLP_Ck = "pas_creditcard_cvvhlp_cl";
        /**
         * 添加银行卡,点击valid帮助
         */
        public static final String PAS_CREDITCARD_VLDHLP_CK = "pas_creditcard_vldhlp_cl";

    }


    /**
     * Keys of the parameter maps: the passenger and city ids are added by OmegaUtils and
     * OmegaErrorCounter from PayBaseParamUtil, and the invalid-input keys carry the counts kept in
     * OmegaErrorCounter.
     */
    public static class EventKey {
        public static final String PASSENGER_ID = "passenger_id";
        public static final String CITY_ID = "city_id";
        /**
         * Value 1 reports a failed add-card session and 2 a successful one, as OmegaErrorCounter
         * sets it.
         */
        public static final String DESTROY_METHOD = "destroy_method";
        /**
         * Each INVALID_* key maps to an int count of rejected inputs of that kind, not to the
         * input itself.
         */
        public static final String INVALID_CARD_NO = "invalid_card_no";
        public static final String INVALID_CARD_NO_LENGTH = "invalid_card_no_length";
        public static final String INVALID_VALIDATION_DATE = "invalid_validation_date";
        public static final String INVALID_CVV = "invalid_cvv";
        //不支持银联
        public static final String INVALID_UNION_PAY = "cup_cn_not_supported";
        public static final String DURATION = "duration";
    }
}
