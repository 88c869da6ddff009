/*
 * Runs the create-or-edit address form. On create it reads an entity and an origin code from the
 * scope bundle; a non-null entity means edit mode, otherwise the form may be prefilled from the
 * current non-user address. A subscription to AddressRepo replaces the chosen location while
 * keeping the aid. Save validates, copies the form into addressInfo and calls updateAddress, with
 * the aid in edit mode and null for a new address. It then reports the result through
 * AddressEditRepo or saveAddress and closes the page. Delete and back both go through confirmation
 * dialogs first.
 */
package com.didi.soda.address.component.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.address.repo.AddressEditRepo;
import com.didi.soda.address.repo.AddressRepo;
import com.didi.soda.customer.R;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.util.StringUtils;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.router.PageRouter;

import java.util.List;

public class AddressEditPresenter extends AddressEditContract.Presenter {

    private static final String TAG = "AddressEditPresenter";
    /**
     * The address being edited or created. In new mode it stays null until a location is picked or
     * prefilled, and validateInput refuses to save while it is null.
     */
    private AddressInfoEntity addressInfo;
    /**
     * Set once in initData from whether the bundle carried an entity. It picks the title texts and
     * decides whether updateAddress gets the aid or null.
     */
    private boolean isEditMode;
    /**
     * Origin code from the bundle key "from", or -1 when the key is absent. Only value 1 changes
     * behaviour: a newly created address then goes to saveAddress instead of AddressEditRepo.
     */
    private int fromPage;

    @Override
    public void onCreate() {
        super.onCreate();
        // initData must run before initView, because initView branches on isEditMode and reads the
        // addressInfo that initData sets.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getScopeContext().getBundle();
        addressInfo = (AddressInfoEntity) bundle.getSerializable("addresseditdata");
        fromPage = bundle.getInt("from",-1);
        isEditMode = addressInfo != null;

        // The subscription is tied to this page's scope context, and onDestroy releases the
        // AddressRepo bus entry.
        EventBus2.get(AddressRepo.class).subscribe(getScopeContext(), new Action1() {
            @Override
            public void call(@Nullable Object o) {
                onAddressLoaded((Resource2<AddressInfoEntity>) o);
            }

            // data is dereferenced directly. The location fields come from the new entity, while
            // the aid is kept from any existing addressInfo so an edit still targets the same
            // record. House number, name and phone are not copied into the rebuilt entity.
            private void onAddressLoaded(@Nullable Resource2<AddressInfoEntity> data) {
                AddressInfoEntity entity = data.data;
                addressInfo = new AddressInfoEntity.Builder()
                        .setAid(addressInfo != null ? addressInfo.aid : null)
                        .setCity(entity.city)
                        .setCityId(entity.cityId)
                        .setPoiAddress(entity.poiAddress)
                        .setPoiDisplayName(entity.poiDisplayName)
                        .setPoiId(entity.poiId)
                        .setPoiLat(entity.poiLat)
                        .setPoiLng(entity.poiLng)
                        .setPoiSrcTag(entity.poiSrcTag)
                        .setSrcTag(entity.srcTag)
                        .setSearchId(entity.searchId)
                        .build();

                // Only the address label is refilled. fillForm skips empty strings, so text
                // already typed into house number, name and phone stays on screen and is read
                // again on save.
                getLogicView().fillForm(addressInfo.poiDisplayName, "", "", "");
            }
        });

    }

    private void initView() {
        if (isEditMode) {
            getLogicView().showTitle(getContext().getString(R.string.edit_address_title_edit), getContext().getString(R.string.edit_address_title_delete));
            getLogicView().fillForm(addressInfo.poiDisplayName, addressInfo.houseNumber, addressInfo.name, addressInfo.phone);
        } else {
            getLogicView().showTitle(getContext().getString(R.string.edit_address_title_new), "");
            // In new mode, the form is prefilled only when a current address exists, has data, and
            // isUserAddress() returns false.
            Resource2<AddressInfoEntity> saved = ManagerRegistry.getService(AddressService.class).getCurrentAddress();
            if (saved != null && saved.data != null && !saved.data.isUserAddress()) {
                AddressInfoEntity entity = saved.data;
                // Copies every field, including aid, house number, name and phone, but only the
                // label is shown. The copied aid is not sent on save, because new mode passes
                // null.
                addressInfo = new AddressInfoEntity.Builder()
                        .setAid(entity.aid)
                        .setCity(entity.city)
                        .setCityId(entity.cityId)
                        .setHouseNumber(entity.houseNumber)
                        .setPhone(entity.phone)
                        .setPoiAddress(entity.poiAddress)
                        .setPoiDisplayName(entity.poiDisplayName)
                        .setPoiId(entity.poiId)
                        .setPoiLat(entity.poiLat)
                        .setPoiLng(entity.poiLng)
                        .setPoiSrcTag(entity.poiSrcTag)
                        .setName(entity.name)
                        .setSrcTag(entity.srcTag)
                        .setSearchId(entity.searchId)
                        .build();

                getLogicView().fillForm(addressInfo.poiDisplayName, "", "", "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.release(AddressRepo.class);
    }

    @Override
    void onDeleteClick() {
        // The keyboard is hidden before the confirmation dialog so the dialog is not covered.
        KeyboardUtil.hideKeyboard(getContext(), null);
        DialogHelper2.showDeleteAddressDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                getLogicView().showLoadingDialog(R.string.loading_dialog_common_msg);
                // The delete request uses addressInfo.aid as it stands.
                ManagerRegistry.getService(AddressService.class)
                        .deleteAddress(addressInfo.aid, new RpcCallback<List<AddressInfoEntity>>() {
                            @Override
                            public void onRpcSuccess(List<AddressInfoEntity> result, long errorTime) {
                                getLogicView().dismissDialog();
                                ToastHelper2.showShortToast(getContext(), getContext().getResources().getString(R.string.edit_address_delete_success), R.drawable.common_icon_toast_success);
                                // Code 3 is sent to AddressEditRepo with the local entity after a
                                // delete; save sends the server result with 2 for edits and 1 for
                                // new addresses.
                                EventBus2.get(AddressEditRepo.class).setEditEntity(addressInfo, 3);
                                finishPage();
                            }

                            @Override
                            public void onRpcFailure(SFRpcException e) {
                                // The loading dialog is dismissed before the base failure handling
                                // runs, so the spinner is gone whatever that handling does.
                                getLogicView().dismissDialog();
                                super.onRpcFailure(e);
                            }
                        });
            }

            @Override
            public void onNegative() {
                super.onNegative();
            }
        });
    }

    @Override
    void onSaveClick() {
        if (validateInput()) {
            // Form values reach addressInfo only after validation passes, so a rejected save
            // leaves the entity unchanged.
            addressInfo.houseNumber = getLogicView().getHouseNumber();
            addressInfo.name = getLogicView().getName();
            addressInfo.phone = getLogicView().getPhone();
            if (isEditMode) {
                getLogicView().showLoadingDialog(R.string.loading_dialog_common_msg);
                // Edit mode passes the existing aid. On success the server's returned entity, not
                // addressInfo, is what gets sent on.
                ManagerRegistry.getService(AddressService.class)
                        .updateAddress(addressInfo.aid, addressInfo.name, addressInfo.phone, addressInfo.cityId,
                                addressInfo.city, addressInfo.houseNumber, addressInfo.poiId,
                                addressInfo.poiLat, addressInfo.poiLng, addressInfo.poiDisplayName,
                                addressInfo.poiAddress, addressInfo.srcTag, addressInfo.searchId, new RpcCallback<AddressInfoEntity>() {
                                    @Override
                                    public void onRpcSuccess(AddressInfoEntity result, long errorTime) {
                                        getLogicView().dismissDialog();
                                        ToastHelper2.showShortToast(getContext(), getContext().getResources().getString(R.string.edit_address_edit_success), R.drawable.common_icon_toast_success);
                                        EventBus2.get(AddressEditRepo.class).setEditEntity(result, 2);
                                        finishPage();
                                    }

                                    @Override
                                    public void onRpcFailure(SFRpcException e) {
                                        getLogicView().dismissDialog();
                                        super.onRpcFailure(e);
                                    }
                                });
            } else {
                getLogicView().showLoadingDialog(R.string.loading_dialog_common_msg);
                // A new address goes through the same updateAddress call with a null aid; the
                // success toast uses the "new" text.
                ManagerRegistry.getService(AddressService.class)
                        .updateAddress(null, addressInfo.name, addressInfo.phone, addressInfo.cityId,
                                addressInfo.city, addressInfo.houseNumber, addressInfo.poiId,
                                addressInfo.poiLat, addressInfo.poiLng, addressInfo.poiDisplayName,
                                addressInfo.poiAddress, addressInfo.srcTag, addressInfo.searchId, new RpcCallback<AddressInfoEntity>() {
                                    @Override
                                    public void onRpcSuccess(AddressInfoEntity result, long errorTime) {
                                        getLogicView().dismissDialog();
                                        ToastHelper2.showShortToast(getContext(), getContext().getResources().getString(R.string.edit_address_new_success), R.drawable.common_icon_toast_success);
                                        // When opened from origin 1, the new address is handed to
                                        // saveAddress. From any other origin it is sent to
                                        // AddressEditRepo with code 1. setAutoLocate(true) runs in
                                        // both cases before the page closes.
                                        if(fromPage == 1) {
                                            ManagerRegistry.getService(AddressService.class).saveAddress(result);
                                        }else {
                                            EventBus2.get(AddressEditRepo.class).setEditEntity(result, 1);
                                        }

                                        ManagerRegistry.getService(AddressService.class).setAutoLocate(true);

                                        finishPage();
                                    }

                                    @Override
                                    public void onRpcFailure(SFRpcException e) {
                                        getLogicView().dismissDialog();
                                        super.onRpcFailure(e);
                                    }
                                });
            }

        }
    }

    private boolean validateInput() {
        // If the scope is already destroyed, this returns false with no toast, so no RPC or dialog
        // starts on a dead page.
        if (getScopeContext().getLiveHandler().isDestroyed()) {
            return false;
        }
        if (addressInfo == null || (TextUtils.isEmpty(addressInfo.poiAddress))) {
            ToastHelper2.showLongToast(getContext(), getContext().getResources().getString(R.string.customer_null_edit_address), R.drawable.common_icon_toast_warning);
            return false;
        }
        // The empty check runs on the raw text. The length check runs on what
        // StringUtils.removeWhitespace returns and needs exactly 11 characters, so a 10-character
        // entry gets the format warning. Only length is checked, not which characters are used.
        if (TextUtils.isEmpty(getLogicView().getPhone())) {
            ToastHelper2.showLongToast(getContext(), getContext().getResources().getString(R.string.customer_null_edit_phone), R.drawable.common_icon_toast_warning);
            return false;
        }
        if (StringUtils.removeWhitespace(getLogicView().getPhone()).length() != 11) {
            ToastHelper2.showLongToast(getContext(), getContext().getResources().getString(R.string.customer_error_edit_phone), R.drawable.common_icon_toast_warning);
            return false;
        }
        return true;
    }

    @Override
    void onSelectAddressClick() {
        // This does not wait for a result; a newly chosen location reaches this page only through
        // the AddressRepo subscription.
        PageRouter.getInstance().path("addressSugPage").putInt("from", 2).open();
    }

    @Override
    void onBackClick() {
        // Back never closes the page directly; it goes through refresh(), which asks for
        // confirmation to discard.
        refresh();
    }

    @Override
    public void refresh() {
        KeyboardUtil.hideKeyboard(getContext(), null);
        DialogHelper2.showDiscardAddressDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                // Only a positive answer closes the page; a negative answer just dismisses the
                // dialog and keeps the form.
                finishPage();
            }

            @Override
            public void onNegative() {
                super.onNegative();
            }
        });
    }

    private void finishPage() {
        // The keyboard is hidden before finishing so it does not stay open over the page
        // underneath.
        KeyboardUtil.hideKeyboard(getContext(), null);
        getScopeContext().getNavigator().finish();
    }

}
