/*
 * Code screen contract: gives the phone and the code, clears the code, and shows an identity
 * prompt.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IVerifyCodeView extends ILoginBaseFragment {

    String getPhone();

    String getCode();

    void cleanCode();

    void showIdentityAuthPromptInfo();
}
