/*
 * Mounts the profile header as an MVP component and resets its container's top padding on every
 * resume. The view and presenter come from createView and createPresenter, which subclasses can
 * replace. onResume and refreshProfile cast them back to the contract types, so replacements must
 * still extend ProfileContract.ProfileView and ProfileContract.ProfilePresenter.
 */
package com.didi.soda.customer.component.profile;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;

public class UserProfileComponent extends MvpComponent {

    ViewGroup container;

    public UserProfileComponent(ViewGroup container) {
        super(container);
        this.container = container;
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected ProfileContract.ProfileView createView() {
        return new UserProfileView();
    }

    protected ProfileContract.ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (container != null) {
            AddressLayer addressLayer = ServiceLayer.getService(AddressLayer.class);
            // The value from AddressLayer.getColor, read with the view's context, becomes the top
            // padding; the left, right and bottom paddings are kept.
            int statusBarHeight = addressLayer.getColor(((ProfileContract.ProfileView) getLogicView()).getContext());
            container.setPadding(container.getPaddingLeft(), statusBarHeight, container.getPaddingRight(), container.getPaddingBottom());
        }
    }

    public void refreshProfile() {
        ((ProfileContract.ProfilePresenter) getPresenter()).setEditable(false);
    }

}
