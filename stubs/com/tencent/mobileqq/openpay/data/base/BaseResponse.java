/* Stand-in for the QQ wallet open-pay SDK (mqqopenpay): base of a response; retCode 0 is success. */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public static final String EXTRA_RET_CODE = "_mqqpay_baseresp_retcode";
    public static final String EXTRA_RET_MSG = "_mqqpay_baseresp_retmsg";
    public static final String EXTRA_API_NAME = "_mqqpay_baseapi_apiname";
    public static final String EXTRA_SERIAL_NUMBER = "_mqqpay_baseapi_serialnumber";
    public static final int CODE_UNKNOWN = -9999999;

    public int retCode = CODE_UNKNOWN;
    public String retMsg;
    public String apiName;
    public String serialNumber;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
