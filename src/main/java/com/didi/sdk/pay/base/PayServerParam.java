/*
 * Collects the key names used for payment server request parameters as string constants. Nothing
 * in the class holds state, and the constructor does no work beyond an unreachable Boolean.FALSE
 * block.
 */
package com.didi.sdk.pay.base;

import com.didi.hotpatch.Hack;

public class PayServerParam {
    public final static String PARAM_CHANNEL = "channel";
    public final static String PARAM_CHANNEL_ID = "channel_id";
    public final static String PARAM_PRODUCT_LINE = "product_line";
    public final static String PARAM_VERSION = "version";
    /**
     * appversion and version are separate keys, so these two constants are not interchangeable.
     */
    public final static String PARAM_APP_VERSION = "appversion";
    public final static String PARAM_VCODE = "vcode";
    public final static String PARAM_OS = "os";
    public final static String PARAM_MODEL = "model";
    public final static String PARAM_DATA_TYPE = "datatype";
    public final static String PARAM_SUUID = "suuid";
    public final static String PARAM_MAP_TYPE = "maptype";
    public final static String PARAM_UUID = "uuid";
    /**
     * Wire names do not always match constant names: the start city id is sent as fcityid.
     */
    public final static String PARAM_START_CITY_ID = "fcityid";
    public final static String PARAM_CPU = "cpu";
    public final static String PARAM_TERMINAL_ID = "terminal_id";
    /**
     * This key is camelCase, unlike the snake_case or lowercase keys around it.
     */
    public final static String PARAM_NET_WORK_TYPE = "networkType";
    public final static String PARAM_PLAN_ID = "plan_id";
    public final static String PARAM_BIND_TYPE = "bind_type";
    public final static String PARAM_POLLING_TIMES = "polling_times";

    public final static String PARAM_TOKEN = "token";
    /**
     * The signature key is abbreviated to sig.
     */
    public final static String PARAM_SIGNATURE = "sig";
    public final static String PARAM_ANDROID_ID = "android_id";
    public final static String PARAM_MAC = "mac";
    public final static String PARAM_IMEI = "imei";
    public final static String PARAM_ALIPAY_USER_ID = "alipay_user_id";
    public final static String PARAM_CANCEL = "cancel";

    public PayServerParam() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
