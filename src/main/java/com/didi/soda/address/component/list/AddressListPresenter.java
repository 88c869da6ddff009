/*
 * Presenter that fetches delivery addresses from AddressService and keeps two things in step: the
 * entity list and a child data manager of row models. It also reacts to row taps, delete requests
 * and AddressEditRepo edit events. onCreate subscribes to the edit events before the first load.
 * Each successful load clears the old data manager and builds a new one from the fresh list, or
 * shows the no-result view when that list is null or empty. A confirmed delete drops the row
 * locally before the service call, and onDestroy releases the event bus.
 */
package com.didi.soda.address.component.list;

import android.support.annotation.Nullable;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.address.repo.AddressEditRepo;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.RpcErrorUtil;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.router.PageRouter;

import java.util.List;

public class AddressListPresenter extends AddressListContract.Presenter {

    private static final String TAG = "AddressListPresenter";

    /**
     * Row models on screen. Null until a non-empty list loads and again after clearAddressList, so
     * removeAddress checks it before use.
     */
    private ChildDataListManager<DeliveryAddressRvModel> mChildDataManager;
    /**
     * Entities from the last successful load; findAddressById searches it and removeAddress prunes
     * it alongside the rows.
     */
    private List<AddressInfoEntity> mAddressList;
    private AddressService mAddressService = null;

    @Override
    public void initDataManagers() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        subscribeAddressChange();
        loadAddressList();
    }

    private void subscribeAddressChange() {
        EventBus2.get(AddressEditRepo.class).subscribe(getScopeContext(), new Action1<Resource2<AddressInfoEntity>>() {
            @Override
            public void call(@Nullable Resource2<AddressInfoEntity> resource) {
                onAddressEvent(resource);
            }
        });
    }

    private void onAddressEvent(@Nullable Resource2<AddressInfoEntity> resource) {
        // Events with no resource or no extras carry no edit type and are ignored.
        if (resource == null || resource.extras == null) {
            return;
        }

        // A missing key yields 0, which matches no case below, so such an event does nothing.
        int editType = resource.extras.getInt("edit_type_key", 0);
        // 1 and 2 reload the whole list, 3 drops the given address
        switch (editType) {
            case 1:
            case 2:
                loadAddressList();
                break;

            case 3:
                removeAddress(resource.data.aid);
                break;
        }
    }

    private void onAddressListLoaded(AddressListEntity addressListEntity) {
        // Old data managers are cleared first so rows from an earlier load are not left next to
        // the new ones.
        clearAddressList();
        mAddressList = addressListEntity.addressList;
        refreshAddressList();
    }

    @Override
    public void onFeedChanged(DeliveryAddressRvModel rvModel) {

    }

    @Override
    public void onText(final String aid) {
        // Nothing changes until the dialog's positive button is pressed. Then the row is removed
        // locally at once and deletion is sent to the service, whose success callback is empty, so
        // neither outcome reloads the list.
        DialogHelper2.showDeleteAddressDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                removeAddress(aid);
                getAddressService().deleteAddress(aid, new RpcCallback<List<AddressInfoEntity>>() {
                    @Override
                    public void onRpcSuccess(List<AddressInfoEntity> data, long id) {

                    }

                    @Override
                    public void onRpcFailure(SFRpcException e) {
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
    public void onSelected(String aid) {
        // Null when the aid is not in the loaded list; the result is passed to the edit page as it
        // is.
        AddressInfoEntity addressInfoEntity = findAddressById(aid);
        PageRouter.getInstance().path("addressEditPage")
                .putInt("from", 3)
                .putExtra("addresseditdata", addressInfoEntity)
                .open();
    }

    @Override
    public void onFeedRefresh() {

    }

    @Override
    public void loadAddressList() {
        createLogBuilder("getAddressList").build().send();
        // Loading shows before the request. Success hides the error view, and failure shows it;
        // the error view's retry button calls this method again.
        getLogicView().showLoadingView();
        getAddressService().getAddressList(new RpcCallback<AddressListEntity>() {
            @Override
            public void onRpcSuccess(AddressListEntity data, long id) {
                // Results that arrive after the scope is destroyed are dropped, so the view is not
                // touched after teardown.
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }

                createLogBuilder("getAddressList.onRpcSuccess").build().send();
                getLogicView().hideErrorView();
                onAddressListLoaded(data);
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                super.onRpcFailure(e);
                createLogBuilder("getAddressList.onRpcFailure").build().send();
                getLogicView().showErrorView();
                // For codes that RpcErrorUtil reports as retry codes, OneSdkUtil also logs the
                // session out after the error view is shown.
                if (RpcErrorUtil.isRetryErrorCode(e.getCode())) {
                    OneSdkUtil.logout(getContext());
                }
            }
        });
    }

    @Override
    void onAddAddress() {
        // Same page and from value as onSelected, but with no address extra.
        PageRouter.getInstance().path("addressEditPage").putInt("from", 3).open();
    }

    @Override
    void goBack() {
        getScopeContext().getNavigator().finish();
    }

    private void refreshAddressList() {
        Logger2.log(TAG, "addAddressListDataManager");
        // A null or empty list shows the no-result view and leaves mChildDataManager null.
        if (mAddressList != null && mAddressList.size() > 0) {
            Logger2.log(TAG, "addAddressListDataManager --> mAddressInfoList is not null");
            // Row models are built from all entities with an empty string as second argument and
            // are added as a single data manager.
            mChildDataManager = createChildDataListManager(
                    DeliveryAddressRvModel.fromAddressInfos(mAddressList, ""));
            addDataManagers(mChildDataManager);
        } else {
            getLogicView().showNoResultView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.release(AddressEditRepo.class);
    }

    private void removeAddress(String aid) {
        createLogBuilder("removeDeliveryAddress").param("Aid:", aid).build().send();
        if (mChildDataManager == null) {
            return;
        }

        // Only the first row whose addressId equals aid is removed. Breaking right after the
        // remove keeps the index loop from running on a list that has just shrunk.
        for (int i = 0; i < mChildDataManager.size(); i++) {
            DeliveryAddressRvModel model = mChildDataManager.get(i);
            if (model.addressId.equals(aid)) {
                mChildDataManager.remove(i);
                break;
            }
        }

        AddressInfoEntity addressInfoEntity = findAddressById(aid);
        if (addressInfoEntity != null) {
            mAddressList.remove(addressInfoEntity);
        }

        // Deleting the last row gives the same empty state as loading an empty list; for example,
        // removing a2 from rows a1 and a2 leaves one row and no empty state.
        if (mChildDataManager.size() == 0) {
            getLogicView().showNoResultView();
        }
    }

    /**
     * Every business log from this presenter shares this tag and category; only the event name
     * varies, and callers may add params before build.
     */
    private BusinessLog.LogBuilder createLogBuilder(String methodName) {
        return BusinessLog.LogBuilder.create().tag(TAG).event(methodName).category("c-act|");
    }

    private void clearAddressList() {
        clearDataManagers();
        mChildDataManager = null;
    }

    /**
     * Linear scan by aid; returns null for a missing or empty list or when nothing matches.
     */
    private AddressInfoEntity findAddressById(String id) {
        if (mAddressList == null || mAddressList.size() == 0) {
            return null;
        }

        for (AddressInfoEntity addressInfoEntity : mAddressList) {
            if (addressInfoEntity.aid.equals(id)) {
                return addressInfoEntity;
            }
        }
        return null;
    }

    /**
     * Looks the service up in ManagerRegistry on first use and caches it for later calls.
     */
    private AddressService getAddressService() {
        if (mAddressService == null) {
            mAddressService = ManagerRegistry.getService(AddressService.class);
        }
        return mAddressService;
    }

}
