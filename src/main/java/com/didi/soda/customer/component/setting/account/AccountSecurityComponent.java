/*
 * Wires the account security screen as an MVP component. onCreateView and onCreatePresenter
 * delegate to the protected createView and createPresenter factories, so a subclass can supply its
 * own AccountSecurityView or AccountSecurityPresenter.
 */
package com.didi.soda.customer.component.setting.account;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class AccountSecurityComponent extends MvpComponent {

    public AccountSecurityComponent(@NonNull ViewGroup container) {
        super(container);
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    protected AccountSecurityView createView() {
        return new AccountSecurityView();
    }

    protected AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter();
    }
}
