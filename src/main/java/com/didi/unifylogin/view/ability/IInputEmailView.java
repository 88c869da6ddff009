/*
 * Screen contract that hands the presenter the new email as text.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputEmailView extends ILoginBaseFragment {

    String getNewEmail();
}
