/*
 * Certification screen contract: the presenter reads a name, a last name and an ID number from it.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ICertificationView extends ILoginBaseFragment {

    String getName();

    String getLastName();

    String getIdNum();
}
