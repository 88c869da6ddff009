/*
 * Drives an address search page: on creation it picks a search city, then answers view events by
 * switching between a results list, a feed panel and a city picker, running keyword searches and
 * turning a tapped result into an address. The city comes from the current address if it is valid.
 * Otherwise it comes from a subscription to address info and a location request, which fall back
 * to the stored city. The fields cityId, cityName and keyword hold the current query and are read
 * when a search starts. poiList keeps the last non-empty result so a tapped row can be mapped back
 * to its full address. setFeedControl and setCityListener must be called before the view events
 * and searches that use feedView and cityView.
 */
package com.didi.soda.address.component.search;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.common.map.model.LatLng;
import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.soda.address.component.feed.FeedMessageControl;
import com.didi.soda.address.component.feed.city.listener.CitySelectListener;
import com.didi.soda.address.repo.AddressRepo;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.address.AddressEntity;
import com.didi.soda.customer.rpc.entity.address.CityEntity;
import com.didi.soda.customer.rpc.entity.address.CitySortEntity;
import com.didi.soda.customer.rpc.entity.address.CityVersionEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.model.AddressClickModel;
import com.didi.soda.customer.util.GsonUtil;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

import java.util.Iterator;
import java.util.List;

/**
 * Presenter behind the search contract; view callbacks arrive through the overridden
 * package-private methods, and all screen changes go out through getLogicView().
 */
public class AddressSearchPresenter extends SearchAddressContract.SearchPresenterBase {

    private static final String TAG = "SearchAddressPresenter";

    /**
     * Runs search RPCs in order; getAddressSearchData appends each new search with ReplaceStrict
     * mode.
     */
    private SerialTaskQueue taskQueue = new SerialTaskQueue();

    /**
     * Set from outside by setCityListener; each method that uses it dereferences it without a null
     * check.
     */
    CitySelectListener cityView;
    /**
     * Set by setFeedControl; only onBackClick checks it for null through hasFeedView, while the
     * other methods that use it call it directly.
     */
    FeedMessageControl feedView;

    /**
     * Read from the bundle key "from" with default -1; only the value 1 makes isFromDetail true,
     * which picks the detail hint and makes a tapped address be saved instead of only posted to
     * AddressRepo.
     */
    private int from;

    /**
     * The city the next search uses; written by the valid-address paths, the stored-city fallbacks
     * and onResult.
     */
    private int cityId;
    private String cityName;
    /**
     * Latest search text from onSearchTextChanged; null or empty means no active query, which
     * picks the feed panel, the "poi" tracking events and makes late RPC replies be dropped.
     */
    private String keyword;

    /**
     * Rows of the last search that returned a non-empty list; a no-result reply leaves it as it
     * was, and it is null until the first such search.
     */
    private List<AddressEntity.BaseAddress> poiList;


    private void initHintText() {
        // Runs in onCreate, so the mode is known before any view event reaches onFeedChanged.
        from = getScopeContext().getBundle().getInt("from", -1);
        if (isFromDetail()) {
            getLogicView().setSearchHint(R.string.customer_search_detail_hit);
        } else {
            getLogicView().setSearchHint(R.string.customer_search_address_hit);
        }
    }

    private boolean isFromDetail() {
        return from == 1;
    }

    @Override
    public void initDataManagers() {
        // 数据在搜索成功后添加
    }

    @Override
    public void onCreate() {
        // The base onCreate runs first, then the city is resolved and the hint is set.
        super.onCreate();
        loadCityMessage();
        initHintText();
    }

    /**
     * 请求城市信息
     */
    private void loadCityMessage() {
        Logger2.debug(TAG, "getCityMsg");
        Resource2<AddressInfoEntity> addressInfoEntityResource =
                ManagerRegistry.getService(AddressService.class).getCurrentAddress();
        // A city counts as valid only with a positive cityId and a non-empty name; the repo
        // callback applies the same test.
        if (addressInfoEntityResource != null && addressInfoEntityResource.data != null
                && addressInfoEntityResource.data.cityId > 0 && !TextUtils.isEmpty(addressInfoEntityResource.data.city)) {
            AddressInfoEntity addressInfoEntity = addressInfoEntityResource.data;
            cityId = addressInfoEntity.cityId;
            cityName = addressInfoEntity.city;
            getLogicView().setCity(cityId, addressInfoEntity.city);
            // Only this path and the valid repo path persist the city; the stored-city fallbacks
            // below do not write it back.
            saveCityMessage(cityId, addressInfoEntity.city); // 存本地
            BusinessLog.LogBuilder.create()
                    .tag(TAG).message("getCityMsg -> data from CartAddressRepo")
                    .param("cityId", cityId)
                    .param("mCityName", cityName)
                    .build().send();
        } else {
            // Both start together: the subscription supplies a city from address info or storage,
            // while a location success only reloads addresses and sets no city itself.
            requestCityFromRepo();
            locateCity();
            BusinessLog.LogBuilder.create()
                    .tag(TAG).message("getCityMsg -> data not from CartAddressRepo")
                    .build().send();
        }
    }

    /**
     * 请求缓存数据中的城市信息
     */
    private void requestCityFromRepo() {
        // The subscription is bound to the page scope; each delivery overwrites cityId, cityName
        // and the shown city.
        ManagerRegistry.getService(AddressService.class).subscribeAddressInfo(getScopeContext(), new Action1<Resource2<AddressInfoEntity>>() {
            @Override
            public void call(@Nullable Resource2<AddressInfoEntity> data) {
                handleAddressInfo(data);
            }

            public void handleAddressInfo(@Nullable Resource2<AddressInfoEntity> result) {
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.city) && result.data.cityId > 0) {
                    AddressInfoEntity addressInfoEntity = result.data;
                    cityId = addressInfoEntity.cityId;
                    cityName = addressInfoEntity.city;
                    getLogicView().setCity(cityId, addressInfoEntity.city);
                    saveCityMessage(cityId, addressInfoEntity.city); // 存本地
                    BusinessLog.LogBuilder.create().tag(TAG).message("initRepo --> getAddressInfo")
                            .param("cityId", cityId)
                            .param("mCityName", cityName)
                            .build().send();
                } else {
                    // The view shows the stored city. The cityId and cityName fields take the
                    // same values, so this log and later searches use the stored city.
                    CityEntity storedCity = getStoredCity();
                    cityId = storedCity.cityId;
                    cityName = storedCity.name;
                    getLogicView().setCity(storedCity.cityId, storedCity.name);
                    BusinessLog.LogBuilder.create().tag(TAG).message("initRepo --> getCityStoreMessage")
                            .param("cityId", cityId)
                            .param("mCityName", cityName)
                            .build().send();
                }
            }
        });
    }


    private void locateCity() {
        // Both callbacks first check whether the page scope is destroyed, because the location
        // reply can arrive after the page has closed.
        Logger2.debug(TAG, "getLocationCity");
        LocationUtil.requestLocation(new LocationUtil.LocationCallback() {
            @Override
            public void onLocationReceived(LatLng latLng) {
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                ManagerRegistry.getService(AddressService.class).reloadAddress();
                Logger2.debug(TAG, "getLocationCity -->onLocationSuccess");
            }

            @Override
            public void onLocationFailed() {
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                // As in the repo fallback, the view and the cityId and cityName fields take the
                // stored city, so later searches use the city shown.
                CityEntity storedCity = getStoredCity();
                cityId = storedCity.cityId;
                cityName = storedCity.name;
                getLogicView().setCity(storedCity.cityId, storedCity.name);
                BusinessLog.LogBuilder.create().tag(TAG).message("getLocationCity -->onLocationError")
                        .param("cityId", storedCity.cityId)
                        .param("name", storedCity.name)
                        .build().send();
            }
        });
    }

    /**
     * Persists the city through AddressService.updateCity and logs the values written.
     */
    private void saveCityMessage(int cityId, String cityName) {
        ManagerRegistry.getService(AddressService.class).updateCity(cityId, cityName);
        BusinessLog.LogBuilder.create().tag(TAG).event("saveCityStoreMessage")
                .param("cityId", cityId)
                .param("cityName", cityName)
                .build().send();
    }

    /**
     * Returns what AddressService.getCity gives; callers read its cityId and name directly.
     */
    private CityEntity getStoredCity() {
        return ManagerRegistry.getService(AddressService.class).getCity();
    }

    @Override
    void onBackClick() {
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(getContext(), null);
        Logger2.debug(TAG, "onBackClick");
        if (keyword != null && keyword.length() > 0) {
            Tracker2.EventBuilder.create("soda_c_x_poisearch_cancel_ck", getScopeContext())
                    .build()
                    .track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_poi_cancel_ck", getScopeContext())
                    .build()
                    .track();
        }

        // The feed is refreshed before finishing, but only when a FeedMessageControl was
        // registered through setFeedControl.
        if (hasFeedView()) {
            feedView.refresh2();
        }
        getScopeContext().getNavigator().finish();
    }


    @Override
    void onCityClick() {
        getLogicView().setSearchVisible(false);
        // 隐藏 FeedMessageControl
        feedView.setVisible(false);
        // 展示 CityView
        cityView.onCityToggled(true);
        Logger2.debug(TAG, "onCityClick");
    }

    @Override
    void onAddressEditGetFocus() {
        // 隐藏 CityView
        cityView.onCityToggled(false);
        // 展示 FeedMessageControl
        if (keyword != null && keyword.length() > 0) {
            getLogicView().setSearchVisible(true);
            feedView.setVisible(false);
        } else {
            getLogicView().setSearchVisible(false);
            feedView.setVisible(true);
        }
        Logger2.debug(TAG, "onAddressEditGetFocus");
    }

    @Override
    void onCityTextChange(String keyword) {
        cityView.searchCityByKeyword(keyword);
        Logger2.debug(TAG, "onCityTextChange");
    }

    @Override
    void onSearchTextChanged(String keyword) {
        // Stored before searching because getAddressSearchData reads the field, not the argument.
        this.keyword = keyword;
        searchAddressByKeyword(cityId, cityName, keyword);
        Logger2.debug(TAG, "onCityTextChange");
    }

    @Override
    void setFeedControl(FeedMessageControl control) {
        this.feedView = control;
    }

    @Override
    void setCityListener(CitySelectListener listener) {
        this.cityView = listener;
    }

    private boolean hasFeedView() {
        return feedView != null;
    }

    @Override
    public void onResult(int cid, String cityName) {
        this.cityId = cid;
        this.cityName = cityName;
        getLogicView().setCity(cid, cityName);
        cityView.onCityToggled(false);//隐藏CityView
        searchAddressByKeyword(cid, cityName, keyword);
        trackCityClick(cid);
        BusinessLog.LogBuilder.create().tag(TAG).event("onCitySelected")
                .param("cityId", cid)
                .param("city", cityName)
                .build().send();
    }

    private void trackCityClick(int cid) {
        // Same rule as onBackClick: a non-empty keyword tracks the "poisearch" city event,
        // otherwise the "poi" one, both with the chosen city id.
        if (keyword != null && keyword.length() > 0) {
            Tracker2.EventBuilder.create("soda_c_x_poisearch_city_ck", getScopeContext())
                    .addParam("city_id", cid)
                    .build()
                    .track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_poi_city_ck", getScopeContext())
                    .addParam("city_id", cid)
                    .build()
                    .track();
        }
    }

    @Override
    public void onFeedRefresh() {

    }

    @Override
    public void onFeedChanged(DeliveryAddressRvModel address) {
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(getContext(), null);
        AddressInfoEntity entity = findAddressInfo(address);
        if (entity == null) {
            BusinessLog.LogBuilder.create().tag(TAG).event("onAddressClick  entity == null")
                    .category("c-act|")
                    .build().send();
        } else {
            BusinessLog.LogBuilder.create().tag(TAG).event("onAddressClick")
                    .category("c-act|")
                    .param("address", address)
                    .build().send();
            if (isFromDetail()) {//从详情页来的保存地址
                ManagerRegistry.getService(AddressService.class).saveAddress(entity);
            } else {//其他入口来的更新 AddressRepo 数据即可
                EventBus2.get(AddressRepo.class).updateAddress(entity);
            }

            //构建AddressClickModel并 Tracker
            AddressClickModel model = new AddressClickModel();
            // The tracked model carries the row's position, POI and search id together with the
            // keyword that produced the list.
            model.index = address.sortIndex;
            model.poiId = address.poiId;
            model.poiName = address.poiName;
            model.poiSearchId = address.searchId;
            Tracker2.EventBuilder.create("soda_c_x_poisearch_poi_ck", getScopeContext())
                    .addParam("search_word", keyword)
                    .addParam("result_list", GsonUtil.toJson(model))
                    .build()
                    .track();
            //finish 搜索页面
            getScopeContext().getNavigator().finish();
        }
    }

    private AddressInfoEntity findAddressInfo(DeliveryAddressRvModel address) {
        // Finds the first non-null entry in poiList whose poiId equals the row's addressId, then
        // builds the address from it; returns null when nothing matches.
        BusinessLog.LogBuilder.create().tag(TAG).event("getAddressInfoEntity")
                .category("c-act|")
                .param("address", address)
                .build().send();
        AddressEntity.BaseAddress baseAddress = null;
        for (AddressEntity.BaseAddress baseAddr : poiList) {
            if (baseAddr != null && baseAddr.poiId.equals(address.addressId)) {
                baseAddress = baseAddr;
                break;
            }
        }
        if (baseAddress != null) {
            // The city name is looked up from the city version data and can be null if the city is
            // not listed there.
            String cityName = getCityNameById(baseAddress.cityId);
            return new AddressInfoEntity.Builder()
                    .setAid(null)
                    .setCity(cityName)
                    .setCityId(baseAddress.cityId)
                    .setHouseNumber(null)
                    .setPhone(null)
                    .setPoiAddress(baseAddress.address)
                    .setPoiDisplayName(baseAddress.displayName)
                    .setPoiLat(baseAddress.lat)
                    .setPoiLng(baseAddress.lng)
                    .setPoiId(baseAddress.poiId)
                    .setPoiSrcTag("manual_sug")
                    .setName(null)
                    .setPoiSrcTag(baseAddress.poiSrcTag)
                    .setSrcTag(baseAddress.srcTag)
                    .setSearchId(baseAddress.searchId)
                    .build();
        }
        return null;
    }

    public String getCityNameById(int cityId) {
        // Scans every city group in the city version data and returns the first name whose cityId
        // matches. It returns null when the data is missing or empty or nothing matches, and skips
        // groups with no cities. Example: cityId 5 listed only in the second group gives that
        // city's name after the first group is passed over.
        newTrackBuilder("getCityNameByCityId")
                .param("cityId:", cityId).build().send();
        CityVersionEntity cityVersion =
                ManagerRegistry.getService(AddressService.class).getCityVersion();
        if (cityVersion == null || cityVersion.citys == null || cityVersion.citys.size() == 0) {
            return null;
        }
        List<CitySortEntity> sortEntities = cityVersion.citys;
        for (CitySortEntity sortEntity : sortEntities) {
            if (sortEntity.cities == null || sortEntity.cities.size() == 0) {
                continue;
            }
            for (CityEntity cityEntity : sortEntity.cities) {
                if (cityEntity.cityId == cityId) {
                    return cityEntity.name;
                }
            }
        }
        return null;
    }


    public void searchAddressByKeyword(int cityId, String cityName, String mKeyword) {
        // With a null or empty keyword the feed panel is shown and no RPC runs; any other keyword
        // shows the results area and starts a search.
        BusinessLog.LogBuilder.create().tag(TAG).event("searchAddressByKeyword")
                .category("c-act|")
                .param("cityId", cityId)
                .param("cityName", cityName)
                .param("keyword", mKeyword)
                .build().send();
        if (TextUtils.isEmpty(mKeyword)) {
            getLogicView().setSearchVisible(false);
            // 展示 FeedMessageControl
            feedView.setVisible(true);
        } else {
            getLogicView().setSearchVisible(true);
            // 隐藏 FeedMessageControl
            feedView.setVisible(false);
            // getAddressSearchData() starts the search with the keyword and cityId fields, not with the
            // arguments. Callers set those fields before calling this method.
            AddressSearchPresenter.this.getAddressSearchData();
            BusinessLog.LogBuilder.create().tag(TAG).event("searchAddressByKeyword -->  getAddressSearchData")
                    .category("c-act|")
                    .build().send();
        }

    }


    @Override
    public void getAddressSearchData() {
        newTrackBuilder("getAddressSearchData")
                .param("mKeyword", keyword)
                .param("cityId", cityId).build().send();
        getLogicView().showLoading();
        taskQueue.append(new SearchRpcTask(new RpcCallback() {
            @Override
            public void onRpcSuccess(Object o, long requestId) {
                handleSuccess((AddressEntity) o, requestId);
            }

            public void handleSuccess(AddressEntity entity, long requestId) {
                // Success and failure replies are both ignored once the page scope is destroyed,
                // or once the keyword field has become empty, so clearing the text before a reply
                // keeps the feed panel instead of showing stale results.
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                BusinessLog.LogBuilder.create().tag(TAG).event("getAddressSearchData--> onRpcSuccess")
                        .category("c-data|")
                        .build().send();
                // A null entity, a null list and an empty list all give the no-result view, without
                // the previous rows, and a warning report.
                if (entity == null || entity.poiList == null || entity.poiList.size() == 0) {
                    clearDataManagers();
                    // 展示无结果页面
                    getLogicView().showNoResult();
                    BusinessLog.LogBuilder.create().tag(TAG).event("getAddressSearchData--> showLoadNoResult")
                            .category("c-data|")
                            .build().send();
                    ErrorTracker.builder("soda_c_address_search")
                            .setModule("address")
                            .setErrorLevel("warning")
                            .setErrorType("null")
                            .setErrorMsg(entity == null ? "AddressEntity is null" : entity.toString())
                            .build()
                            .report();
                } else {
                    // 数据设置 && 通知列表更新
                    poiList = entity.poiList;
                    // poiList is replaced before the rows are built, so later taps are resolved
                    // against exactly the rows shown.
                    List<DeliveryAddressRvModel> addressEntities = DeliveryAddressRvModel.fromBaseAddresses(poiList);
                    // Clearing first makes the new list replace the previous one rather than add
                    // to it.
                    clearDataManagers();
                    addDataManager(createChildDataListManager(addressEntities));
                    // 展示列表数据
                    getLogicView().showResults();
                    // 埋点
                    trackCommonSearch();
                }
            }

            @Override
            public void onRpcFailure(SFRpcException error) {
                // The base failure handling runs first, before the same destroyed-scope and
                // empty-keyword guards as the success path.
                super.onRpcFailure(error);
                if (getScopeContext().getLiveHandler().isDestroyed()) {
                    return;
                }
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                BusinessLog.LogBuilder.create().tag(TAG).event("getAddressSearchData--> onRpcFailure")
                        .category("c-data|")
                        .build().send();
                // Shows the error state and reports the failure's stack trace as a warning.
                getLogicView().showError();
                ErrorTracker.builder("soda_c_address_search")
                        .setModule("address")
                        .setErrorLevel("warning")
                        .setErrorType("fail")
                        .setErrorMsg(ErrorTracker.stackTraceString(error))
                        .build()
                        .report();
            }
        }, keyword, cityId), SerialTaskQueue.AppendMode.ReplaceStrict);


    }

    private void trackCommonSearch() {
        Tracker2.EventBuilder.create("soda_c_x_poisearch_common_sw", getScopeContext())
                .addParam("search_word", keyword)
                .addCommonParams()
                .build()
                .track();
    }

    private BusinessLog.LogBuilder newTrackBuilder(String message) {
        // Shared builder for action logs with category "c-act|"; callers add params, then build
        // and send.
        return BusinessLog.LogBuilder.create().tag(TAG).event(message).category("c-act|");
    }
}
