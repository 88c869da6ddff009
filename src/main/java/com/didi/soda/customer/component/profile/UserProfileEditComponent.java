/*
 * Mounts the profile edit screen by pairing a UserProfileEditView with a UserProfileEditPresenter.
 * Both come from protected factory methods that a subclass can override to supply its own view or
 * presenter.
 */
package com.didi.soda.customer.component.profile;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class UserProfileEditComponent extends MvpComponent {

    public UserProfileEditComponent(@NonNull ViewGroup root) {
        super(root);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected UserProfileEditView createView() {
        return new UserProfileEditView();
    }

    protected UserProfileEditPresenter createPresenter() {
        return new UserProfileEditPresenter();
    }
}
