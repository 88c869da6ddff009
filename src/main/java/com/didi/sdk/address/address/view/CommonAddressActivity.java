/*
 * On start, the screen reads the AddressParam from the "ExtraAddressParam" extra, builds a
 * CommonAddressView in code, and loads the saved entries through SelectAddressModel, matching each
 * one by name against the home and company parameter strings. Tapping home or company launches the
 * picker with a cloned param set to type 3 or 4 and request code 10 or 11. onActivityResult turns
 * the returned AddressResult into a CommonAddress, names it, shows it, and passes the same Intent
 * back as this screen's result.
 */
package com.didi.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.address.AddressException;
import com.didi.sdk.address.DidiAddressApiFactory;
import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressResult;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.model.SelectAddressModel;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.widget.CommonAddressView;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.view.BaseActivity;

import java.io.IOException;

/**
 * The user's home and company addresses: shown from the server, and either one set through the
 * address picker in home (type 3) or company (type 4) mode, which saves it.
 */
public class CommonAddressActivity extends BaseActivity {

    /**
     * The request codes tell onActivityResult which slot the picked place goes into. With any
     * other code, no slot changes, but the result is still set.
     */
    private static final int REQUEST_HOME = 10;
    private static final int REQUEST_COMPANY = 11;

    private AddressParam addressParam;
    private CommonAddressView commonAddressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a param there is nothing to query or pass to the picker, so the screen closes
        // before any view is set.
        addressParam = (AddressParam) getIntent().getSerializableExtra("ExtraAddressParam");
        if (addressParam == null) {
            super.finish();
            return;
        }
        setTitle(getString(R.string.one_address_common_title));
        commonAddressView = new CommonAddressView(this);
        setContentView(commonAddressView);
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(3, REQUEST_HOME);
            }
        });
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(4, REQUEST_COMPANY);
            }
        });
        // Runs last, after commonAddressView exists, because the callback writes into it.
        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A new model is built for each load. Server entries are matched against
        // one_address_home_param and one_address_company_param, while places picked here are named
        // with one_address_home and one_address_company, which are different resource strings.
        new SelectAddressModel(this).getCommonAddress(addressParam, new ResultCallback<RpcCommonAddress>() {
            @Override
            public void success(RpcCommonAddress result) {
                if (result != null && result.commonAddresses != null) {
                    for (CommonAddress address : result.commonAddresses) {
                        // Entries whose name matches neither string are skipped; if two entries
                        // match the same slot, the later one is the one shown.
                        if (getString(R.string.one_address_home_param).equals(address.name)) {
                            commonAddressView.setHome(address);
                        } else if (getString(R.string.one_address_company_param).equals(address.name)) {
                            commonAddressView.setCompany(address);
                        }
                    }
                }
            }

            @Override
            public void failure(IOException e) {
                // A failed load leaves both slots empty and shows only a toast.
                showToastError(getString(R.string.one_address_error_net));
            }
        });
    }

    private void pick(int addressType, int requestCode) {
        // Cloning keeps the shared param's own addressType unchanged. The clone is shallow, so its
        // Address fields are still shared with the original.
        AddressParam param = addressParam.clone();
        param.addressType = addressType;
        try {
            // The picker's answer arrives in onActivityResult under requestCode; a rejected param
            // shows up only as a toast of the exception message.
            DidiAddressApiFactory.createDidiAddress(this).selectAddress(this, param, requestCode, false);
        } catch (AddressException e) {
            showToastError(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, changes nothing, and this screen's own
        // result stays as it was.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
        if (result == null || result.address == null) {
            return;
        }
        // The copy takes only the place fields; name is set below from the request code.
        CommonAddress address = new CommonAddress(result.address);
        if (requestCode == REQUEST_HOME) {
            address.name = getString(R.string.one_address_home);
            commonAddressView.setHome(address);
        } else if (requestCode == REQUEST_COMPANY) {
            address.name = getString(R.string.one_address_company);
            commonAddressView.setCompany(address);
        }
        // Hands the picker's Intent, with its ExtraAddressResult, to whoever started this screen;
        // a later pick replaces it.
        setResult(RESULT_OK, data);
    }
}
