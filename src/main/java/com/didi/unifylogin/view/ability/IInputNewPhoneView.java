/*
 * Screen contract that gives the phone number and shows a short error by resource id.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputNewPhoneView extends ILoginBaseFragment {

    String getPhone();

    void showShortError(int resId);
}
