/*
 * Parses the string returned by the Alipay SDK's PayTask.pay into an integer errCode and the memo
 * text. The reply is split on semicolons into segments of the form tag={value}; extractValue pulls
 * out each value, and resultStatus is then mapped to a code. The no-argument constructor keeps the
 * defaults for dispatchers that set the fields directly.
 */
package com.didi.payment.thirdpay.channel.alipay;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

/**
 * 支付宝支付结果
 */
public class AliPayResult {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL = -1;
    public static final int CODE_FAILURE = -2;
    public static final int CODE_UNKNOWN = -9999999;

    /**
     * Stays CODE_UNKNOWN for empty input and for any status other than success, cancelled, failure
     * or network error, including both pending statuses.
     */
    public int errCode = CODE_UNKNOWN;
    public String errStr = "";

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCELLED = "6001";
    private static final String STATUS_PENDING = "8000";
    private static final String STATUS_FAILURE = "4000";
    private static final String STATUS_NETWORK_ERROR = "6002";
    private static final String STATUS_UNKNOWN_PENDING = "6004";

    private String resultStatus;
    private String resultBody;
    private String memo;

    public AliPayResult() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    public AliPayResult(String aliPayPrepareInfo) {
        if (!TextUtils.isEmpty(aliPayPrepareInfo)) {
            String[] args = aliPayPrepareInfo.split(";");
            for (String arg : args) {
                if (arg.startsWith("resultStatus")) {
                    this.resultStatus = extractValue(arg, "resultStatus");
                }
                if (arg.startsWith("result")) {
                    this.resultBody = extractValue(arg, "result");
                }
                if (arg.startsWith("memo")) {
                    this.memo = extractValue(arg, "memo");
                }
            }

            if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
                this.errCode = CODE_OK;
            } else if (TextUtils.equals(resultStatus, STATUS_CANCELLED)) {
                this.errCode = CODE_CANCEL;
            } else if (TextUtils.equals(resultStatus, STATUS_FAILURE)
                    || TextUtils.equals(this.resultStatus, AliPayResult.STATUS_NETWORK_ERROR)) {
                this.errCode = CODE_FAILURE;
            }

            // When no memo segment is present, this sets errStr to null and replaces the empty
            // default.
            this.errStr = this.memo;
        }
    }

    /**
     * Takes the text after tag={ up to the last closing brace. For example, memo={ok} with tag
     * memo gives start 0+6=6 and end 8, so the value is ok.
     */
    private String extractValue(String aliPayPrepareInfo, String tag) {
        String exTag = tag + "={";
        int startIndex = aliPayPrepareInfo.indexOf(exTag) + exTag.length();
        int endIndex = aliPayPrepareInfo.lastIndexOf("}");
        String value = aliPayPrepareInfo.substring(startIndex, endIndex);
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return resultBody;
    }
}
