/*
 * Phone input presenter contract: retrieve an account, log in with an int argument, and fetch a
 * token through a given AbsThirdPartyLoginBase.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IInputPhonePresenter extends ILoginBasePresenter {

    void retrieveAccount();

    void getThirdPartyToken(AbsThirdPartyLoginBase thirdPartyLoginBase);

    void goLogin(int forgive);
}
