package com.didi.unifylogin.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

/**
 * Stand-in for the new login kit's base presenter: the view, the context and the flow's messenger.
 */
public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter {
    protected V view;
    protected Context context;
    protected FragmentMessenger messenger;

    public LoginBasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
        this.messenger = view.getMessenger();
    }

    @Override
    public void updateView() {
    }

    @Override
    public void nextOperate() {
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    protected void transform(LoginState state) {
        view.transform(state);
    }

    protected int getSceneNum() {
        return messenger.getSceneNum();
    }

    protected void setScene(LoginScene scene) {
        messenger.setScene(scene);
    }

    /** After sign-in: the first screen to fill in, or the end of the flow. */
    protected void goFillInfo() {
        LoginState next = LoginFillerFragmentManager.getNextState(null);
        if (next != null) {
            transform(next);
        } else {
            view.onFlowFinish(Activity.RESULT_OK);
        }
    }
}
