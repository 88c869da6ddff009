/*
 * Wires the delivery address list screen into the MVP component framework: the framework's create
 * hooks delegate to overridable factory methods that build the concrete view and presenter, and
 * refresh requests from outside are forwarded to the presenter.
 */
package com.didi.soda.address.component.deliveryList;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.customer.component.business.information.listener.Refreshable;

public class DeliveryAddressListComponent extends MvpComponent implements Refreshable {

    public DeliveryAddressListComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can override this factory, or createPresenter, to supply a specialised view or
     * presenter without touching the framework hooks.
     */
    protected DeliveryAddressListView createView() {
        return new DeliveryAddressListView();
    }

    protected DeliveryAddressListPresenter createPresenter() {
        return new DeliveryAddressListPresenter();
    }

    /**
     * Delegates to the presenter, which commits the address chosen on this page to the address
     * service; the cast assumes onCreatePresenter produced a DeliveryAddressListPresenter.
     */
    @Override
    public void refresh() {
        ((DeliveryAddressListPresenter) getPresenter()).refresh();
    }
}
