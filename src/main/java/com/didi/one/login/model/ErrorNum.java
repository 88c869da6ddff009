/*
 * Gathers the numeric error codes returned by the login and account services as named constants.
 * Several names share a value, such as ERRNO_CODE_WRONG and VERIFY_CODE_ERROR at -302, so a switch
 * over these constants can list only one name from each such pair.
 */
package com.didi.one.login.model;

public class ErrorNum {
    /**
     * SUCCESS, ERRNO_OK and the string STR_ERRNO_OK all stand for the same zero result; the string
     * form is for comparing against codes held as text.
     */
    public static final int SUCCESS = 0;
    public static final int  ERRNO_OK = 0;
    public static final String STR_ERRNO_OK = "0";
    // 1002：语音
    public final static int ERRNO_VOICE_VERIFICATION = 1002;
    // 1003：图片
    public final static int ERRNO_CAPTCHA_CODE = 1003;
    // -321：验证码没过期但不需要再获取了
    public final static int ERRNO_CODE_SENDED = -321;
    // -301：验证码过期了
    public final static int ERRNO_CODE_TIMEOUT = -301;
    // -302 验证码错误
    public final static int ERRNO_CODE_WRONG = -302;
    // -302 验证码错误
    public final static int VERIFY_CODE_ERROR = -302;
    // -414：密码错误
    public final static int ERRNO_PW_WRONG = -414;
    // -418：密码错误超限
    public final static int ERRNO_CODE_PW_OVERFLOW = -418;
    // -425：更换手机号验证码错误
    public final static int ERRNO_CHANGE_PHONE_CODE = -425;
    // -408：验证码超时
    public final static int ERRNO_CODE_TIME_OVER = -408;

    // -531: 注销不能注销 (有欠款)
    public final static int ERRNO_USER_WITHDRAW_NOT_ALLOWED_CODE = -531;
    // -534: 不允许再次注销
    public final static int ERRNO_USER_WITHDRAW_CONFIRM_CODE = -534;
    // -428：身份认证验证码错误
    public final static int ERRNO_IDENTITY_AUTH_CODE = -428;
    // -535: 手机号码已经注册
    public final static int PHONE_REGISTERED = -535;

    //-508：验证功能关闭
    public final static int VERIFY_CLOSE = -508;
    //-523：余额不为0
    public final static int VERIFY_HAS_BALANCE = -523;
    //-402：还有待支付订单
    public final static int CHANGE_PHONE_WAIT = -402;
    public final static int VERIFY_WAIT = -503;
    //-310：短信功能关闭 //1002：语音验证 //1003：图片验证
    public final static int CHANGE_PHONE_SMS = -310;
    /**
     * These reuse 1002 and 1003, the same values as ERRNO_VOICE_VERIFICATION and
     * ERRNO_CAPTCHA_CODE, so a switch cannot use both names of either pair.
     */
    public final static int CHANGE_PHONE_VOICE = 1002;
    public final static int CHANGE_PHONE_PHOTO = 1003;
    //-525：没有余额
    public final static int VERIFY_NO_BALANCE = -525;
    //-522：不支持验证
    public final static int VERIFY_CAN_NOT = -522;
    //-526: 新旧手机号相同
    public final static int VERIFY_SAME_PHONE_NUMBER = -526;
    //更换手机号的错误码
    //-524：发送验证码频率过高
    public final static int VERIFY_FREQUENTLY = -524;
    //-317: 请求过于频繁
    public final static int CHANGE_PHONE_FREQUENTLY = -317;
    //-527: 新手机号已经存在
    public final static int CHANGE_PHONE_ALREADY_EXIST = -527;
    //2002: 校验码错误
    public final static int VERIFY_CHECK_ERROR = 2002;

    /**
     * Only constants live here; an instance carries no state.
     */
    public ErrorNum() {
    }
}
