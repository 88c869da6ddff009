/*
 * Result handed to PhoneResultListener: an integer status plus the phone used and extra string
 * fields. Success statuses are positive (1 to 3), and failure statuses are all negative, grouped
 * by source.
 */
package com.didi.phone.protection.model;

import java.util.Map;

public class CallResultModel {

    //---------------呼叫成功状态值------------
    //虚号
    public static final int STATUS_VIRTUAL = 1;
    //实号
    public static final int STATUS_REAL = 2;
    //因为规则判定等原因本地判定走实号呼叫
    public static final int STATUS_LOCAL = 3;

    //---------------呼叫失败状态值------------
    //未知错误
    public static final int STATUS_ERROR_UNKNOWN = -1;
    //参数异常错误，成员为空等
    public static final int STATUS_ERROR_PARAMS = -2;
    //session 机制异常
    public static final int STATUS_ERROR_SESSION = -3;
    //网络请求异常
    public static final int STATUS_ERROR_NETWORK = -4;
    //号码无效等异常（包含实号）
    public static final int STATUS_ERROR_PHONE = -5;
    //实现模块异常
    public static final int STATUS_ERROR_NETWORK_IMPL = -6;
    /**
     * Tracking-module error, kept as a distinct code from the network implementation error -6.
     */
    public static final int STATUS_ERROR_TRACK_IMPL = -7;
    //iOS 异常
    public static final int STATUS_ERROR_IOS = -1000;
    //Android 异常
    public static final int STATUS_ERROR_ANDROID = -2000;
    //Android 处理中
    public static final int STATUS_ERROR_PROCESSING = -2001;
    //开放其他异常
    public static final int STATUS_ERROR_OTHER = -3000;

    /**
     * Holds one of the STATUS_ constants above, so its sign separates success from failure. For
     * example, 2 means a real-number call and -4 a network error.
     */
    public int status;
    public String phone;
    public Map<String, String> ext;

    @Override
    public String toString() {
        // Shows only status and phone and leaves ext out. For example, status -4 with phone null
        // prints "[CallResultModel - status: -4 phone: null]".
        return "[CallResultModel - status: " + status + " phone: " + phone + "]";

    }
}
