/*
 * Puts the address-edit screen into the MVP framework. The component builds its view and presenter
 * through createView and createPresenter, which subclasses can override. refresh() is passed on to
 * the presenter, which shows a discard dialog and closes the page only if the user confirms.
 */
package com.didi.soda.address.component.edit;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.customer.component.business.information.listener.Refreshable;

public class AddressEditComponent extends MvpComponent implements Refreshable {

    protected AddressEditView createView() {
        return new AddressEditView();
    }

    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    public AddressEditComponent(ViewGroup viewGroup) {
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
     * The cast assumes getPresenter() returns what createPresenter built; an override returning
     * another type fails here with ClassCastException.
     */
    @Override
    public void refresh() {
        ((AddressEditPresenter) getPresenter()).refresh();
    }
}
