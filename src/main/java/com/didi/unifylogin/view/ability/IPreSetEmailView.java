/*
 * Screen contract updated with an int email status and a long activation time, plus an error view
 * and an activation dialog.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IPreSetEmailView extends ILoginBaseFragment {

    void upDateByState(int emailStatus, long activationTime);

    void showErrorView();

    void showActivateDialog();
}
