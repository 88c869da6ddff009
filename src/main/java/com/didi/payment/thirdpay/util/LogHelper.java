/*
 * Accepts a tag and message and discards both, since d has an empty body.
 */
package com.didi.payment.thirdpay.util;

/**
 * Description: 日志工具
 */
public class LogHelper {

    public static void d(String tag, String msg) {
    }
}
