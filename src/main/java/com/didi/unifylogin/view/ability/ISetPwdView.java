/*
 * Screen contract that adds nothing to ILoginBaseFillerFragment.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public interface ISetPwdView extends ILoginBaseFillerFragment {
}
