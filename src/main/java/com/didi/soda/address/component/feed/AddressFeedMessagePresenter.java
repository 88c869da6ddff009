/*
 * Loads delivery choices and shows them as a sectioned recycler feed, then applies the one the
 * user picks. The "from" bundle argument chooses the mode: 2 loads nearby POIs, and any other
 * value, including the default -1, loads the saved address list. Each RPC result replaces all data
 * managers with a header manager plus either a list manager or an empty-state row. Clicking an
 * item resolves it to an AddressInfoEntity, which is then either posted to AddressRepo or saved
 * through AddressService, tracked, and the page closed. The location refresh button re-runs the
 * load once a location fix succeeds or fails. Callbacks that arrive after the scope's live handler
 * is destroyed are dropped.
 */
package com.didi.soda.address.component.feed;

import android.support.annotation.Nullable;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.common.map.model.LatLng;
import com.didi.soda.address.repo.AddressRepo;
import com.didi.soda.customer.R;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.component.feed.model.HeaderRvModel;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.customer.rpc.entity.AddressPoiEntity;
import com.didi.soda.customer.rpc.entity.PoiListEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.model.AddressClickModel;
import com.didi.soda.customer.util.GsonUtil;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

import java.util.List;

class AddressFeedMessagePresenter extends AddressFeedContract.Presenter {

    private static final String TAG = "AddressFeedMessagePresenter";

    /**
     * Filled lazily by getAddressManager, so read it only through that method.
     */
    private AddressService mAddressManager = null;

    private ChildDataItemManager<HeaderRvModel> mAddressHeaderManager;
    private ChildDataItemManager<HeaderRvModel> mNearbyHeaderManager;

    /**
     * Exists only after a nearby load that returned no POIs. clearDataManagers2 resets it to null,
     * and showLocationFailure depends on that.
     */
    private ChildDataItemManager<DeliveryAddressRvModel> mLocationFailManager;
    private AddressListEntity mAddressInfoList;

    /**
     * Holds the "from" bundle value that readBundleArgs reads in onCreate. Every mode check
     * compares against it, so it must be set before the first load.
     */
    private int mType;

    /**
     * Defaults to true, so the show event in onStart is tracked until setVisible(false) is called.
     */
    private boolean mVisible = true;

    private List<AddressPoiEntity> mPoiAddressList;

    @Override
    public void onCreate() {
        super.onCreate();
        loadData();
    }

    private void loadData() {
        // The mode must be read before the load, because loadAddressList branches on mType.
        readBundleArgs();
        loadAddressList(false);
    }

    private void readBundleArgs() {
        mType = getScopeContext().getBundle().getInt("from", -1);
    }

    private boolean isFrom2Search() {
        return mType == 2;
    }

    private void refreshIfFromSearch() {
        if (isFrom2Search()) {
            clearDataManagers2();
            addNearbyDataManagers();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracks the page-show event only while the feed is marked visible through setVisible.
        if (mVisible) {
            Tracker2.EventBuilder.create("soda_c_x_poi_common_sw", getScopeContext()).build().track();
        }
    }

    @Override
    public void initDataManagers() {

    }

    private void onAddressListLoaded(AddressListEntity entity) {
        // Clears the old managers first, so a repeated load replaces the sections instead of
        // appending a second copy.
        clearDataManagers2();
        mAddressInfoList = entity;
        addAddressDataManagers();
    }

    private void onNearbyPoiLoaded(PoiListEntity entity) {
        clearDataManagers2();
        mPoiAddressList = entity.poiList;
        addNearbyDataManagers();
    }

    @Override
    public void loadAddressList(boolean isPoiReload) {
        // isPoiReload only matters in nearby mode. The saved-address request ignores it.
        if (isFrom2Search()) {
            requestNearbyPoi(isPoiReload);
        } else {
            requestAddressList();
        }
    }

    private void requestAddressList() {
        createLogBuilder("getAddressList").build().send();
        // Puts the abnormal view into its loading spec before the request. The success path hides
        // it again, and the failure path replaces it with the retry state.
        getLogicView().showErrorState();
        getAddressManager().queryAddressList(new RpcCallback<AddressListEntity>() {
            @Override
            public void onRpcSuccess(AddressListEntity result, long cost) {
                // Skips any UI or data-manager work once the scope is destroyed, because the view
                // may already be unbound.
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    createLogBuilder("getAddressList.onRpcSuccess").build().send();
                    getLogicView().hideAbnormal();
                    onAddressListLoaded(result);
                }
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    // Calls the base RpcCallback failure handling before switching to the retry
                    // view.
                    super.onRpcFailure(exception);
                    createLogBuilder("getAddressList.onRpcFailure").build().send();
                    getLogicView().showRetryState();
                }
            }
        });
    }

    private void requestNearbyPoi(final boolean isPoiReload) {
        createLogBuilder("getNearbyPoiAddress --> isPoiReload:" + isPoiReload).build().send();
        // A reload triggered by a location refresh keeps the current list on screen instead of
        // showing the loading state.
        if (!isPoiReload) {
            getLogicView().showErrorState();
        }
        getAddressManager().queryNearbyPoi(new RpcCallback<PoiListEntity>() {
            @Override
            public void onRpcSuccess(PoiListEntity result, long cost) {
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    createLogBuilder("getNearbyPoiAddress.onRpcSuccess").build().send();
                    getLogicView().hideAbnormal();
                    onNearbyPoiLoaded(result);
                }
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    super.onRpcFailure(exception);
                    createLogBuilder("getNearbyPoiAddress.onRpcFailure").build().send();
                    // When a reload fails, only the location-fail row is updated, and only if the
                    // last nearby load created one. For example, if the previous load returned no
                    // POIs, the row text becomes the location-error string. If it returned POIs,
                    // nothing on screen changes. A first load that fails shows the full retry view
                    // instead.
                    if (isPoiReload) {
                        showLocationFailure();
                    } else {
                        getLogicView().showRetryState();
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
    }

    private void addAddressDataManagers() {
        Logger2.debug(TAG, "addAddressListDataManager");
        // The header is always added, even when the lists are empty, so the page keeps its section
        // title.
        mAddressHeaderManager = createChildDataItemManager(new HeaderRvModel(getContext().getResources().getString(R
                .string
                .customer_send_to_no_colon), "", HeaderRvModel.Scene.ADDRESS_PAGE, null, 0L));

        // The list is built only when both lists are non-null and at least one has items. For
        // example, 0 saved addresses and 2 POIs still produce a list, while two empty lists fall
        // through to the no-match state.
        if (mAddressInfoList != null && mAddressInfoList.poiList != null && mAddressInfoList.addressList != null &&
                (mAddressInfoList.poiList.size() > 0 || mAddressInfoList.addressList.size() > 0)) {
            Logger2.debug(TAG, "addAddressListDataManager --> mAddressInfoList is not null");
            // Saved addresses and POIs are merged into one list model, and the current address id
            // is passed in with them.
            addDataManagers(mAddressHeaderManager, createChildDataListManager(DeliveryAddressRvModel.fromAddressInfosAndPois(mAddressInfoList
                    .addressList, mAddressInfoList.poiList, getAddressManager().getCurrentAddressId())));
        } else {
            addDataManagers(mAddressHeaderManager);
            getLogicView().showNoMatchAddress();
        }
    }

    private void addNearbyDataManagers() {
        Logger2.debug(TAG, "addNearbyPoiAddressListManager");
        mNearbyHeaderManager = createChildDataItemManager(new HeaderRvModel(getContext().getString(R.string
                .customer_search_address_near), "", HeaderRvModel.Scene.ADDRESS_PAGE, null, 0L));
        addDataManagers(mNearbyHeaderManager);
        if (mPoiAddressList != null && mPoiAddressList.size() > 0) {
            //将列表的第一个Poi设为当前位置
            List<DeliveryAddressRvModel> deliveryAddressRvModels = DeliveryAddressRvModel.fromPois(mPoiAddressList);
            // The first nearby POI is flagged as the current location. This is only reached when
            // the list has at least one item, so get(0) cannot fail.
            deliveryAddressRvModels.get(0).currentLocation = true;
            addDataManager(createChildDataListManager(deliveryAddressRvModels));
            createLogBuilder("addNearbyPoiAddressListManager --> mPoiAddressList有数据").build().send();
        } else {
            // Keeps a reference to this placeholder row so that showLocationFailure can rewrite
            // its text later.
            mLocationFailManager = createChildDataItemManager(new DeliveryAddressRvModel(true, 1));
            addDataManager(mLocationFailManager);
            createLogBuilder("addNearbyPoiAddressListManager --> mPoiAddressList为空").build().send();
        }
    }

    @Override
    public void onFeedChanged(DeliveryAddressRvModel model) {

        // Hides the soft keyboard before the page may close.
        KeyboardUtil.hideKeyboard(getContext(), null);

        AddressInfoEntity addressInfoEntity = findAddressInfo(model);
        // If no entity is found, the method returns without saving, tracking or closing the page.
        if (addressInfoEntity == null) {
            createLogBuilder("onAddressClick  entity == null").build().send();
            return;
        }
        createLogBuilder("onAddressClick").param("address", model).build().send();

        // Search mode publishes the choice through the AddressRepo event bus. The saved-address
        // mode persists it through AddressService instead.
        if (isFrom2Search()) {
            EventBus2.get(AddressRepo.class).updateAddress(addressInfoEntity);
        } else {
            getAddressManager().saveAddress(addressInfoEntity);
        }

        AddressClickModel trackerModel = new AddressClickModel();
        trackerModel.index = model.sortIndex;
        trackerModel.poiId = model.poiId;
        trackerModel.poiName = model.poiName;
        // Type 0 is tracked as a history click and type 1 as a nearby click, and only the nearby
        // event carries searchId. Any other type is not tracked, but the page still closes.
        if (model.type == 0) {
            Tracker2.EventBuilder.create("soda_c_x_poi_history_ck", getScopeContext())
                    .addParam("result_list", GsonUtil.toJson(trackerModel))
                    .build().track();
        } else if (1 == model.type) {
            trackerModel.poiSearchId = model.searchId;
            Tracker2.EventBuilder.create("soda_c_x_poi_nearby_ck", getScopeContext())
                    .addParam("result_list", GsonUtil.toJson(trackerModel))
                    .build().track();
        }

        getScopeContext().getNavigator().finish();
    }

    @Override
    public void onFeedRefresh() {
        //刷新定位按钮的点击事件
        createLogBuilder("onResetLocationClick").build().send();
        LocationUtil.requestLocation(new LocationUtil.LocationCallback() {
            @Override
            public void onLocationReceived(LatLng latLng) {
                // Both location outcomes reload the feed. A fix reloads quietly with
                // isPoiReload=true, while a failure reloads with the loading state and the full
                // retry view on error.
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    loadAddressList(true);
                    createLogBuilder("onResetLocationClick --> onLocationSuccess").build().send();
                }
            }

            @Override
            public void onLocationFailed() {
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    loadAddressList(false);
                    createLogBuilder("onResetLocationClick --> onLocationError").build().send();
                }
            }
        });
    }

    private void showLocationFailure() {
        createLogBuilder("setLocationFail").build().send();
        if (mLocationFailManager != null) {
            // Rewrites the placeholder row's poiName in place, then sets it back so the row
            // redraws with the error text.
            DeliveryAddressRvModel rvModel = mLocationFailManager.get(0);
            rvModel.poiName = getContext().getResources().getString(R.string.customer_search_address_location_error);
            mLocationFailManager.setItem(rvModel);
            createLogBuilder("setLocationFail --> mLocationFailManager != null").build().send();
        }
    }

    private AddressInfoEntity findAddressInfo(DeliveryAddressRvModel model) {
        createLogBuilder("getAddressInfoEntity").param("address", model).build().send();
        AddressInfoEntity addressInfoEntity = null;
        // Search mode matches the model's poiId against the nearby POIs. Other modes match
        // model.addressId against saved addresses first, then against the poiId of each POI.
        if (isFrom2Search()) {
            addressInfoEntity = findPoiAsAddress(model.poiId, mPoiAddressList);
        } else {
            if (mAddressInfoList != null) {
                addressInfoEntity = findAddressById(model.addressId, mAddressInfoList.addressList);
                if (addressInfoEntity == null) {
                    addressInfoEntity = findPoiAsAddress(model.addressId, mAddressInfoList.poiList);
                }
            }
        }

        return addressInfoEntity;
    }

    private BusinessLog.LogBuilder createLogBuilder(String method) {
        // Gives every business log from this presenter the same tag and category, with the method
        // string as the event.
        return BusinessLog.LogBuilder.create().tag(TAG).event(method).category("c-act|");
    }

    @Override
    public void setVisible(boolean visible) {
        // The stored flag gates the show tracking in onStart. The view call only changes the root
        // view's visibility.
        mVisible = visible;
        getLogicView().setVisible(visible);
        createLogBuilder("setAddressFeedVisible show:" + visible).build().send();
    }

    @Override
    public void refresh2() {
        refresh();
    }

    private void clearDataManagers2() {
        // Resets the cached managers along with the adapter data, so later lookups such as
        // showLocationFailure never touch a manager that has been removed.
        clearDataManagers();
        mAddressHeaderManager = null;
        mLocationFailManager = null;
        mNearbyHeaderManager = null;
    }

    @Nullable
    private AddressInfoEntity findAddressById(String aid, @Nullable List<AddressInfoEntity> addressInfos) {
        // A null or empty list returns null. Otherwise the first entry whose aid equals the given
        // id is returned.
        if (addressInfos == null || addressInfos.size() == 0) {
            return null;
        }

        for (AddressInfoEntity addressInfo : addressInfos) {
            if (addressInfo.aid.equals(aid)) {
                return addressInfo;
            }
        }

        return null;
    }

    @Nullable
    private AddressInfoEntity findPoiAsAddress(String poiId, @Nullable List<AddressPoiEntity> addressPois) {
        if (addressPois == null) {
            return null;
        }

        AddressPoiEntity poiAddress = null;
        // Stops at the first POI with a matching poiId, so on duplicate ids the earliest one wins.
        for (AddressPoiEntity entity : addressPois) {
            if (entity.poiId.equals(poiId)) {
                poiAddress = entity;
                break;
            }
        }

        return poiAddress != null ? convertPoiAddress2Address(poiAddress) : null;
    }

    private AddressInfoEntity convertPoiAddress2Address(AddressPoiEntity poiAddress) {
        AddressInfoEntity.Builder builder = new AddressInfoEntity.Builder();
        // Only location and source fields are copied from the POI. The aid, house number, phone
        // and name stay null, because a POI has none of them.
        builder.setAid(null)
                .setCity(poiAddress.city)
                .setCityId(poiAddress.cityId)
                .setHouseNumber(null)
                .setPhone(null)
                .setPoiAddress(poiAddress.address)
                .setPoiDisplayName(poiAddress.displayName)
                .setPoiLat(poiAddress.lat)
                .setPoiLng(poiAddress.lng)
                .setPoiId(poiAddress.poiId)
                .setPoiSrcTag(poiAddress.poiSrcTag)
                .setName(null)
                .setSrcTag(poiAddress.srcTag)
                .setSearchId(poiAddress.searchId);
        return builder.build();
    }

    private AddressService getAddressManager() {
        // The service is looked up once from ManagerRegistry and then reused for every later call.
        if (mAddressManager == null) {
            mAddressManager = ManagerRegistry.getService(AddressService.class);
        }
        return mAddressManager;
    }
}
