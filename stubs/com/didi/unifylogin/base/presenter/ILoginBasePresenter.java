package com.didi.unifylogin.base.presenter;

/**
 * Stand-in for the new login kit's presenter contract.
 */
public interface ILoginBasePresenter {
    void updateView();

    void nextOperate();
}
