package com.didi.unifylogin.base.view.ability;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.LoginState;

/**
 * Stand-in for the new login kit's screen contract, as its presenters call it.
 */
public interface ILoginBaseFragment {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showError(int resId);

    /** Ends the login flow: Activity.RESULT_OK when it succeeded. */
    void onFlowFinish(int result);

    FragmentActivity getBaseActivity();

    void goBack();

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void showInfoDialog(String title, String msg, String button, View.OnClickListener listener);

    FragmentMessenger getMessenger();

    LoginState getNowState();

    /** Moves the flow on to the screen of that state. */
    void transform(LoginState state);
}
