/*
 * Declares both halves of the address-edit screen: a presenter that reacts to delete, save,
 * select-address and back clicks, and a view it drives to fill the form, set the title, read input
 * and show or hide a loading dialog.
 */
package com.didi.soda.address.component.edit;

import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

interface AddressEditContract {

    abstract class Presenter extends FeedBasePresenter<View2> implements Refreshable {

        abstract void onDeleteClick();

        abstract void onSaveClick();

        abstract void onSelectAddressClick();

        abstract void onBackClick();
    }

    /**
     * The getters return the fields' current text; the presenter reads them during validation and
     * again when copying input into the entity on save.
     */
    abstract class View2 extends ButterKnifeBaseView<Presenter> {
        abstract void fillForm(String address, String houseNumber, String name, String phone);

        abstract void showTitle(String firstRow, String secondRow);

        abstract String getHouseNumber();

        abstract String getName();

        abstract String getPhone();

        abstract void showLoadingDialog(int strResource);

        abstract void dismissDialog();
    }
}
