/*
 * MVP component that hosts the address list view and presenter in the given container.
 * onCreatePresenter and onCreateView only delegate to createPresenter and createView, so a
 * subclass can override those two to supply other instances.
 */
package com.didi.soda.address.component.list;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class AddressListComponent extends MvpComponent {

    public AddressListComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    protected AddressListView createView() {
        return new AddressListView();
    }

    protected AddressListPresenter createPresenter(){
        return new AddressListPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

}
