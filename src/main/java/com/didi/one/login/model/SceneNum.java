package com.didi.one.login.model;

/**
 * 场景序号常量
 */
public class SceneNum {

    //切换手机号
    public static final String SCENE_CHANGE_PHONE ="6";
    //修改密码
    public static  String SCENE_SETTING_PASSWORD ="7";
    //用户注销
    public static String SCENE_CANCELLATION_ACCOUNT ="8";
    //忘记密码
    public static final String SCENE_FORGET_PASSWORD ="10";
    //账户验证 短信验证码
    public static final String SCENE_CAPTCHA ="11";
    //第三方平台登录注册
    public static final String SCENE_THIRD_LOGIN ="12";
    //国际化首次登录注册
    public static final String SCENE_GLOBAL_REGISTER ="13";
    //国际化忘记密码
    public static final String SCENE_GLOBAL_FORGET_PASSWORD ="14";
    //国际化验证码登录
    public static final String SCENE_GLOBAL_CODE_LOGIN ="15";
    //客服中心账号注册
    public static final String SCENE_CS_REGISTER ="16";
    //邮箱账号忘记密码
    public static final String SCENE_EMAIL_FORGET_PASSWORD ="17";
    //密码登录
    public static final String SCENE_PASSWORD_LOGIN ="18";
    //不是我的邮箱
    public static final String SCENE_NOT_MY_EMAIL ="19";
    //一键注销
    public static final String SCENE_CANCLE_PHONE ="20";
    //一键注销并忘记密码
    public static final String SCENE_CANCLE_PHONE_AND_FORGET_PWD ="21";
}
