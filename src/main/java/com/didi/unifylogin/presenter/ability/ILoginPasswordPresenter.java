package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * @brief 用户密码验证logic逻辑
 */
public interface ILoginPasswordPresenter extends ILoginBasePresenter {

    /**
     * 密码登录
     * @param password
     */
    void passwordLogin(String password);

    /**
     * 忘记密码
     */
    void forgetPwd();

    /**
     * 图形验证
     */
    void captchaCheck();

}
