package com.didi.one.login;

import android.os.Bundle;

/**
 * LoginActivity与fragment之间的切换
 */

public interface FragmentSwitcher {

    //登录
    int STATE_CODE = 1;
    /**
     * The values are not in order (9 comes after 10) and 6 is unused; transform takes plain ints,
     * so every state needs a unique value.
     */
    int STATE_PASSWORD_ONE = 2;
    int STATE_PASSWORD_TWO = 3;
    int STATE_PASSWORD_THREE= 4;
    int STATE_CAPTCHA = 5;
    int STATE_CANCELLATION_ACCOUNT = 7; // 注销账号页
    int STATE_CANCELLATION_ACCOUNT_FAILED = 8;

    //修改密码
    int STATE_CHANGE_PWD_CODE = 10;
    int STATE_CHANGE_PWD = 9;
    int STATE_CHANGE_PHONE_NUMBER = 11;
    int STATE_CHANGE_PHONE_CAPTCHA = 12;
    int STATE_CHANGE_PHONE_CODE = 13;
    int STATE_CANCELLATION_CODE = 14; // 注销验证码页面

    /**
     * 在内部真正实现跳转的方法
     *
     * @param src 当前state
     * @param dest 目标state
     * @param bundle 数据传递
     */
    void transform(int src, int dest, Bundle bundle);
}
