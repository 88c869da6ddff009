/*
 * Stand-in for the Alipay pay SDK's PayTask (a vendor SDK not served by Maven Central). A billing stand-in: it pays
 * nothing and answers "cancelled by the user" (resultStatus 6001) in the SDK's result-string form. Only a test's own
 * call to setAnswerForTest may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";
    private static volatile String answer = STATUS_CANCELLED;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Tests only: the resultStatus the next pay calls return. */
    public static void setAnswerForTest(String resultStatus) {
        answer = resultStatus == null ? STATUS_CANCELLED : resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = answer;
        String memo = STATUS_CANCELLED.equals(status) ? "cancelled" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
