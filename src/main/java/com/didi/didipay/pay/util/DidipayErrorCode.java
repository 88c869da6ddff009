/*
 * Integer result codes for payment outcomes such as paid, failed, refresh needed, low balance and
 * wrong password; the verification presenter passes the wrong-password code to its error view.
 */
package com.didi.didipay.pay.util;

public class DidipayErrorCode {
    //全部成功
    public final static int SUCCESS = 200;
    //该订单已支付
    public final static int ORDER_PAID = 201;

    public final static int BIZ_QUERY_NO_RESULT = 511;

    public final static int PAY_FAILED_NEED_REFRESH = 444;

    public final static int ORDER_PAY_FAILED = 700;
    //银行卡余额不足需要加扣
    public final static int MONEY_NOT_ENOUGH = 607;
    //密码错误需要重新验证
    public final static int ERROR_PWD = 800;
}
