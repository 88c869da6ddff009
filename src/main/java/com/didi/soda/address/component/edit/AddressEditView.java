/*
 * The form view for the address-edit screen, with widgets bound by ButterKnife through
 * AddressEditView_ViewBinding. onCreate connects back, address-select and save clicks to the
 * presenter. It also sets a single-item phone suggestion list and adds length limits to the house
 * number and name fields while they have focus. The presenter fills the form, sets the title and
 * reads input through the contract methods, which fall back to "" once the bindings are cleared.
 */
package com.didi.soda.address.component.edit;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.text.EditTextLimiter;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.customer.widget.dialog.DialogManager;

public class AddressEditView extends AddressEditContract.View2 {

    /**
     * These fields are assigned in AddressEditView_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.edit_address_titlebar)
    CustomerCommonTitleBar mTitleBar;

    @BindView(R.id.tv_edit_address_address)
    TextView mSelectAddressTv;

    @BindView(R.id.et_edit_address_house_number)
    EditText mHouseNumEt;

    @BindView(R.id.et_edit_address_name)
    EditText mNameEt;

    @BindView(R.id.et_edit_address_phone)
    AutoCompleteTextView mPhoneEt;

    @BindView(R.id.tv_edit_address_save)
    TextView mSaveTv;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing true attaches the inflated layout straight to the container, so the returned
        // view is the container itself.
        return inflater.inflate(R.layout.component_edit_address, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initListeners();
    }

    private void initListeners() {
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onBackClick();
            }
        });
        // The phone dropdown has exactly one entry, the value from OneSdkUtil.getUid(), and uses
        // the custom item layout and text id.
        String[] autoCompleteSuggestion = new String[]{OneSdkUtil.getUid()};
        ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<>(getContext(),
                R.layout.item_address_edit_dropdown,
                R.id.tv_auto_complete,
                autoCompleteSuggestion);
        mPhoneEt.setAdapter(dropdownAdapter);
        mSelectAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onSelectAddressClick();
            }
        });
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onSaveClick();
            }
        });
        // A 50-character limit is added on focus and removed on blur. Each focus creates a new
        // watcher and keeps only the latest, which is the one removed at the next blur, so limits
        // do not pile up.
        mHouseNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private TextWatcher textWatcher;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (mHouseNumEt != null) {
                    if (hasFocus) {
                        textWatcher = EditTextLimiter.limitLength(mHouseNumEt, 50, null);
                    } else {
                        mHouseNumEt.removeTextChangedListener(textWatcher);
                    }
                }
            }
        });
        // Same pattern as the house number field, with a limit of 10 characters.
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private TextWatcher textWatcher;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (mNameEt != null) {
                    if (hasFocus) {
                        textWatcher = EditTextLimiter.limitLength(mNameEt, 10, null);
                    } else {
                        mNameEt.removeTextChangedListener(textWatcher);
                    }
                }
            }
        });
    }

    @Override
    void showTitle(String firstRow, String secondRow) {
        mTitleBar.setTitleAndAction(firstRow, secondRow);
        // The action listener is always set to delete, whatever secondRow holds, including the
        // empty string used in new mode.
        mTitleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onDeleteClick();
            }
        });
    }

    @Override
    void fillForm(String address, String houseNumber, String name, String phone) {
        // Null or empty arguments are skipped rather than clearing a field, so fillForm(label, "",
        // "", "") changes only the address text.
        if (!TextUtils.isEmpty(address)) {
            mSelectAddressTv.setText(address);
        }
        if (!TextUtils.isEmpty(houseNumber)) {
            mHouseNumEt.setText(houseNumber);
        }
        if (!TextUtils.isEmpty(name)) {
            mNameEt.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            mPhoneEt.setText(phone);
        }
    }

    @Override
    String getHouseNumber() {
        // Returns "" instead of throwing once unbind has set the field to null.
        return mHouseNumEt == null ? "" : mHouseNumEt.getText().toString();
    }

    @Override
    String getName() {
        return mNameEt == null ? "" : mNameEt.getText().toString();
    }

    @Override
    String getPhone() {
        return mPhoneEt == null ? "" : mPhoneEt.getText().toString();
    }

    @Override
    void showLoadingDialog(int resource) {
        // Shows the blocking loading dialog with the resolved string. Each call is paired with
        // dismissDialog().
        DialogManager.showLoading(getScopeContext().getNavigator(), getContext().getResources().getString(resource));
    }

    @Override
    void dismissDialog() {
        // Takes no argument; it closes whatever loading dialog DialogManager is showing.
        DialogManager.dismissLoading();
    }
}
