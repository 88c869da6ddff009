/*
 * Connects AddressEditView's six widget fields to views found by resource id in the inflated
 * layout, and sets them to null again on unbind.
 */
package com.didi.soda.address.component.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;

public class AddressEditView_ViewBinding<T extends AddressEditView> implements Unbinder {
  protected T target;

  @UiThread
  public AddressEditView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the quoted field in the message. That makes a layout mismatch fail at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.edit_address_titlebar, "field \'mTitleBar\'", CustomerCommonTitleBar.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_edit_address_address, "field \'mSelectAddressTv\'", TextView.class);
    target.mHouseNumEt = Utils.findRequiredViewAsType(source, R.id.et_edit_address_house_number, "field \'mHouseNumEt\'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_edit_address_name, "field \'mNameEt\'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_edit_address_phone, "field \'mPhoneEt\'", AutoCompleteTextView.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.tv_edit_address_save, "field \'mSaveTv\'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSelectAddressTv = null;
    target.mHouseNumEt = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mSaveTv = null;

    // Clearing target makes a repeated unbind detectable. After this, the view's getters return ""
    // because their fields are null.
    this.target = null;
  }
}
