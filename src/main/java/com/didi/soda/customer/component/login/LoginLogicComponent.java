/*
 * Assembles the login MVP component from a LoginLogicPresenter and a LoginLogicView. The framework
 * hooks onCreatePresenter and onCreateView delegate to createPresenter and createView. Subclasses
 * can override those two methods to supply other implementations of the login contract types.
 */
package com.didi.soda.customer.component.login;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class LoginLogicComponent extends MvpComponent {
    public LoginLogicComponent(@NonNull ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected LoginContract.LoginViewBase createView() {
        return new LoginLogicView();
    }

    protected LoginContract.LoginPresenterBase createPresenter() {
        return new LoginLogicPresenter();
    }
}
