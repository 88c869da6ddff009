/*
 * Contract for a form screen that hands back the typed first name, last name and email, on top of
 * the base filler fragment contract.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public interface IInputInfoView extends ILoginBaseFillerFragment {

    /**
     * 获取姓名
     *
     * @return
     */
    public String getFirstName();

    /**
     * 获取姓名
     *
     * @return
     */
    public String getLastName();

    /**
     * 获取邮箱
     *
     * @return
     */
    public String getEmail();

}
