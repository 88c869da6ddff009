package com.didi.unifylogin.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

/**
 * Stand-in for the new login kit's base of a screen filled in after sign-in: builds its view and
 * presenter and hands flow calls to the hosting login screen.
 */
public abstract class AbsLoginBaseFillerFragment<P extends ILoginBasePresenter> extends Fragment
        implements ILoginBaseFillerFragment {
    public static final String KEY_ACTION = "filler_action";
    protected FragmentMessenger messenger;
    protected P presenter;
    protected Context context;
    protected TextView subTitleTv;

    /** What the filler step asks for (1 email only, 2 names only). */
    public static class Action {
        public int action;
    }

    protected abstract P bindPresenter();

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initListener();

    private ILoginBaseFragment host() {
        return getActivity() instanceof ILoginBaseFragment ? (ILoginBaseFragment) getActivity() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        messenger = host() != null ? host().getMessenger() : new FragmentMessenger();
        presenter = bindPresenter();
        View view = initView(inflater, container);
        setScrolLayoutChange(null);
        initListener();
        updateView();
        return view;
    }

    protected void updateView() {
        presenter.updateView();
    }

    protected void setScrolLayoutChange(ScrollView scrollRootView) {
    }

    public Action getAction() {
        if (getArguments() == null || !getArguments().containsKey(KEY_ACTION)) {
            return null;
        }
        Action action = new Action();
        action.action = getArguments().getInt(KEY_ACTION);
        return action;
    }

    @Override
    public FragmentMessenger getMessenger() {
        return messenger;
    }

    @Override
    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    @Override
    public void showLoading(String msg) {
        if (host() != null) host().showLoading(msg);
    }

    @Override
    public void hideLoading() {
        if (host() != null) host().hideLoading();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int resId) {
        showError(context.getString(resId));
    }

    @Override
    public void onFlowFinish(int result) {
        if (host() != null) host().onFlowFinish(result);
    }

    @Override
    public void goBack() {
        if (host() != null) host().goBack();
    }

    @Override
    public void setTitle(String title) {
        if (host() != null) host().setTitle(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        if (subTitleTv != null) subTitleTv.setText(subTitle);
    }

    @Override
    public void showInfoDialog(String title, String msg, String button, View.OnClickListener listener) {
        if (host() != null) host().showInfoDialog(title, msg, button, listener);
    }

    @Override
    public void transform(LoginState state) {
        if (host() != null) host().transform(state);
    }
}
