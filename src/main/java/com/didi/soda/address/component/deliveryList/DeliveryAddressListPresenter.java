/*
 * Drives the delivery address list. On creation it subscribes to address edit events, requests the
 * address list from the address service and seeds the selected address id. Each successful
 * response replaces the cached entities and rebuilds one data manager of row models marked with
 * the selection, or shows the empty state; edit events reload or prune the list. Tapping a row
 * saves that address to the service and closes the page, and going back saves the current
 * selection through refresh. Deletion goes through a confirm dialog and an RPC before the row, the
 * cached entity and, if it matched, the selection are removed locally.
 */
package com.didi.soda.address.component.deliveryList;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.address.repo.AddressEditRepo;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.router.PageRouter;

import java.util.List;

public class DeliveryAddressListPresenter extends AddressListContract.AddressListPresenter {
    private static final String TAG = "DeliveryAddressListPresenter";

    /**
     * List rows; null until a non-empty list is loaded and reset to null whenever the list is
     * rebuilt, and removeAddress does nothing while it is null.
     */
    private ChildDataListManager<DeliveryAddressRvModel> addressDataManager;

    /**
     * Entities from the last successful list response; every lookup by aid runs against this list,
     * not against the rows.
     */
    private List<AddressInfoEntity> addresses;

    private AddressService addressService = null;
    /**
     * Set by edit events of type 1 or 2 and cleared to empty when the matching address is removed.
     */
    private String selectedAid;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initDataManagers() {

    }

    private void initData() {
        subscribeAddressEvents();
        loadAddressList();
        // The selection is seeded from the service's current address id; refresh() treats empty
        // as "no selection".
        selectedAid = getAddressService().getCurrentAddressId();
    }

    /**
     * 订阅Address事件
     */
    private void subscribeAddressEvents() {
        EventBus2.get(AddressEditRepo.class)
                .subscribe(getScopeContext(), new Action1<Resource2<AddressInfoEntity>>() {
                    @Override
                    public void call(@Nullable Resource2<AddressInfoEntity> resultEntity) {
                        handleAddressEvent(resultEntity);
                    }
                });
    }

    /**
     * edit_type_key 1 or 2 reloads the whole list and makes the edited address the selection; 3
     * removes it locally without a server request; 0, a missing key and any other value are
     * ignored. Cases 1 to 3 read resultEntity.data.aid, so those events must carry data.
     */
    private void handleAddressEvent(Resource2<AddressInfoEntity> resultEntity) {
        if (resultEntity != null && resultEntity.extras != null) {
            int editType = resultEntity.extras.getInt("edit_type_key", 0);
            switch (editType) {
                case 1:
                case 2:
                    loadAddressList();
                    selectedAid = resultEntity.data.aid;
                    break;
                case 3:
                    removeAddress(resultEntity.data.aid);
                    break;
            }
        }
    }


    /**
     * Clears every data manager before swapping in the new entities, so a reload replaces the rows
     * instead of appending a second set.
     */
    private void handleAddressList(AddressListEntity businessListEntity) {
        clearAddressDataManager();
        addresses = businessListEntity.addressList;
        updateAddressDataManager();
    }

    @Override
    public void loadAddressList() {
        logAction("getAddressList").build().send();
        getLogicView().showLoadingState();
        getAddressService().getAddressList(new RpcCallback<AddressListEntity>() {
            @Override
            public void onRpcSuccess(AddressListEntity addressListEntity, long seqId) {
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                logAction("getAddressList.onRpcSuccess")
                        .build()
                        .send();
                getLogicView().hideAbnormal();
                handleAddressList(addressListEntity);
            }

            @Override
            public void onRpcFailure(SFRpcException sfRpcException) {
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                super.onRpcFailure(sfRpcException);

                logAction("getAddressList.onRpcFailure")
                        .build()
                        .send();
                getLogicView().showNetworkError();
            }
        });
    }

    @Override
    void onBack() {
        // The selection is committed before finish because the page is closed right after.
        refresh();
        getScopeContext().getNavigator().finish();
    }

    @Override
    public void refresh() {
        if (TextUtils.isEmpty(selectedAid)) {
            if (!TextUtils.isEmpty(getAddressService().getCurrentAddressId())) {
                getAddressService().reloadAddress();
            }
        } else {
            AddressInfoEntity addr = findAddressById(selectedAid);
            if (addr != null) {
                getAddressService().saveAddress(addr);
            }
        }
    }

    /**
     * Builds one row model per entity, marked against selectedAid; auto-locate is turned on only
     * when at least one address exists, while a null or empty list shows the empty state and turns
     * it off.
     */
    private void updateAddressDataManager() {
        Logger2.debug(TAG, "addAddressListDataManager");
        if (addresses != null && addresses.size() > 0) {
            Logger2.debug(TAG, "addAddressListDataManager "
                    + "--> mAddressInfoList is not null");
            addressDataManager = createChildDataListManager(
                    DeliveryAddressRvModel.fromAddressInfos(addresses, selectedAid));
            addDataManagers(addressDataManager);
            getAddressService().setAutoLocate(true);
        } else {
            getLogicView().showNoAddressResult();
            getAddressService().setAutoLocate(false);
        }
    }

    @Override
    public void onFeedChanged(DeliveryAddressRvModel model) {
        AddressInfoEntity addr = findAddressById(model.addressId);
        if (addr != null) {
            getAddressService().saveAddress(addr);
            getScopeContext().getNavigator().finish();
        }
    }

    @Override
    public void onText(final String aid) {
        DialogHelper2.showDeleteAddressDialog(getContext(), getScopeContext().getNavigator(),
                new BaseDialogPage.DialogListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        getLogicView().showLoadingDialog(R.string.loading_dialog_common_msg);
                        getAddressService().deleteAddress(aid, new RpcCallback<List<AddressInfoEntity>>() {
                            @Override
                            public void onRpcSuccess(List<AddressInfoEntity> o, long seqId) {
                                getLogicView().dismissDialog();
                                removeAddress(aid);
                            }

                            @Override
                            public void onRpcFailure(SFRpcException sfRpcException) {
                                super.onRpcFailure(sfRpcException);
                                getLogicView().dismissDialog();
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
    public void onSelected(String aid) {
        AddressInfoEntity entity = findAddressById(aid);
        // Opens the edit page with from=3 and the cached entity for this aid as the edit data.
        PageRouter.getInstance().path("addressEditPage").putInt("from", 3).putExtra("addresseditdata", entity).open();
    }

    @Override
    public void onFeedRefresh() {

    }

    /**
     * Removes the first row whose addressId matches, drops the cached entity, switches to the
     * empty state and disables auto-locate when no rows remain, and clears selectedAid if it was
     * the removed one. Example: rows [A, B] with B selected; removing B leaves [A] and an empty
     * selection. With no data manager nothing happens, not even clearing the selection.
     */
    private void removeAddress(String aid) {
        logAction("removeDeliveryAddress").param("Aid:", aid).build().send();
        if (addressDataManager != null) {
            for (int i = 0; i < addressDataManager.size(); i++) {
                if (addressDataManager.get(i).addressId.equals(aid)) {
                    addressDataManager.remove(i);
                    // Stops at the first match, since removal shifts the later rows down and the
                    // loop index would no longer line up.
                    break;
                }
            }
            AddressInfoEntity rmEntity = findAddressById(aid);
            if (rmEntity != null) {
                addresses.remove(rmEntity);
            }
            if (addressDataManager.size() == 0) {
                getLogicView().showNoAddressResult();
                getAddressService().setAutoLocate(false);
            }
            if (aid.equals(selectedAid)) {
                selectedAid = "";
            }
        }
    }

    @Override
    void onAddAddress() {
        // Same edit page route as onSelected, but without an address extra.
        PageRouter.getInstance().path("addressEditPage").putInt("from", 3).open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscription made in subscribeAddressEvents.
        EventBus2.release(AddressEditRepo.class);
    }

    /**
     * Returns an unsent builder with this class's tag and the action category; callers must call
     * build() and send() themselves.
     */
    private BusinessLog.LogBuilder logAction(String action) {
        return BusinessLog.LogBuilder.create().tag(TAG).event(action)
                .category("c-act|");
    }

    private void clearAddressDataManager() {
        clearDataManagers();
        addressDataManager = null;
    }

    /**
     * Linear scan that returns the first entity with an equal aid, or null when the cache is null,
     * empty or has no match.
     */
    private AddressInfoEntity findAddressById(String aid) {
        if (addresses == null || addresses.size() == 0) {
            return null;
        }
        for (AddressInfoEntity entity : addresses) {
            if (entity.aid.equals(aid)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Looks the service up from ManagerRegistry on first use and reuses it for the rest of the
     * presenter's life.
     */
    private AddressService getAddressService() {
        if (addressService == null) {
            addressService = ManagerRegistry.getService(AddressService.class);
        }
        return addressService;
    }
}
