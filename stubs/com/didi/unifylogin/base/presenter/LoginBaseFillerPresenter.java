package com.didi.unifylogin.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginState;

/**
 * Stand-in for the new login kit's presenter of a screen filled in after sign-in.
 */
public class LoginBaseFillerPresenter<V extends ILoginBaseFillerFragment> extends LoginBasePresenter<V> {

    public LoginBaseFillerPresenter(V view, Context context) {
        super(view, context);
    }

    protected void goFillNextInfo() {
        LoginState next = LoginFillerFragmentManager.getNextState(view.getNowState());
        if (next != null) {
            transform(next);
        } else {
            view.onFlowFinish(Activity.RESULT_OK);
        }
    }
}
