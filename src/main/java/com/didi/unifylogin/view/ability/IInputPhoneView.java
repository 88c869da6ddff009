/*
 * Phone input screen contract: reads the phone number and toggles the other-ways area, the law
 * layout, the left title button and the third-party view.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputPhoneView extends ILoginBaseFragment {

    String getPhone();

    void setOtherWaVisibility(boolean visible);

    void updateLawLayoutVisibility(boolean visible);

    void setTitleBarLeftVisible(boolean visible);

    void hideThirdPartyView();
}
