/*
 * View contract for a password screen: the base login fragment contract plus a password setter.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ILoginPwdView  extends ILoginBaseFragment {

    /**
     * 设置密码
     *
     * @param pwd
     */
    void setPassword(String pwd);

}
