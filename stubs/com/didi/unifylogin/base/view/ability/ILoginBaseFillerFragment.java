package com.didi.unifylogin.base.view.ability;

/**
 * Stand-in for the new login kit's contract of a screen filled in after sign-in.
 */
public interface ILoginBaseFillerFragment extends ILoginBaseFragment {
}
