/*
 * MVP component that hosts the side-menu list inside the given root view. The framework calls
 * onCreateView and onCreatePresenter, which forward to createView and createPresenter. A subclass
 * can override those two to use a different view or presenter. SideMenuView and
 * SideMenuPresenterImpl are the default pair.
 */
package com.didi.soda.customer.component.sidemenu;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;

public class SideMenuComponent extends MvpComponent<SideMenuContract.SideMenuContractView, SideMenuContract.SideMenuPresenter> {

    public SideMenuComponent(ViewGroup rootView) {
        super(rootView);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected SideMenuContract.SideMenuContractView onCreateView() {
        return createView();
    }

    @Override
    protected SideMenuContract.SideMenuPresenter onCreatePresenter() {
        return createPresenter();
    }

    protected SideMenuContract.SideMenuContractView createView() {
        return new SideMenuView();
    }

    protected SideMenuContract.SideMenuPresenter createPresenter() {
        return new SideMenuPresenterImpl();
    }
}
