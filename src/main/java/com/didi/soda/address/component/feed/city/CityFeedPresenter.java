/*
 * Loads the grouped city list, keeps it in AddressService storage under a version, and fills the
 * list with one header row plus a block of city rows per group. onCreate hides the view and calls
 * loadData. On success, onSuccess saves any newer data, then onRpcSuccess reads the list back from
 * storage into sortedCities. getPosition, searchCityByKeyword and filterCitiesByKeyword all read
 * sortedCities afterwards. Searching rebuilds the rows from a filtered copy and clears the side
 * letters, and an empty keyword restores the full list. Picked cities with a positive id are
 * passed on to feedListener.
 */
package com.didi.soda.address.component.feed.city;

import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.net.SFRpcResult;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.soda.address.component.search.listener.SearchResultListener;
import com.didi.soda.customer.component.feed.model.CityRvModel;
import com.didi.soda.customer.component.feed.model.TitleRvModel;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.VersionedRpcResult;
import com.didi.soda.customer.rpc.entity.address.CityEntity;
import com.didi.soda.customer.rpc.entity.address.CitySortEntity;
import com.didi.soda.customer.rpc.entity.address.CityVersionEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CityFeedPresenter extends CityFeedContract.CityFeedPresenterBase {

    private static final String TAG = "CityFeedPresenter";

    private static final String IF_VERSION_KEY = "if_version";
    private static final String CITY_VERSION_KEY = "getcity_version";

    /**
     * Full grouped list as last read from storage. It stays null until the first successful load,
     * and searchCityByKeyword checks for that before filtering.
     */
    private List<CitySortEntity> sortedCities;

    /**
     * Receives the chosen city. It must be set before a city with a positive id is picked, because
     * onResult calls it without a null check.
     */
    private SearchResultListener feedListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts hidden; only onCityToggled(true) makes the view visible.
        getLogicView().setCityVisible(false);
        loadData();
    }

    /**
     * Rows are created on each load in updateCityList, so no data managers are set up here.
     */
    @Override
    public void initDataManagers() {
        // 不做初始化
    }

    /**
     * Stores the list under its version in AddressService. Later loads send that version, and
     * getCityFromStorage returns this list.
     */
    private void saveCityData(int version, List<CitySortEntity> citySortEntities) {
        log("saveCityData", "c-data|").param("version", version).param("citys", citySortEntities).build().send();

        ManagerRegistry.getService(AddressService.class).updateCitySorts(version, citySortEntities);
    }

    private int getCityVersion() {
        log("getCityVersion", "c-act|").build().send();

        // Reads the stored version on every call; loadData sends it and onSuccess compares against
        // it.
        return ManagerRegistry.getService(AddressService.class).getCityVersion().mVersion;
    }

    private List<CitySortEntity> getCityFromStorage() {
        CityVersionEntity cityVersionEntity = ManagerRegistry.getService(AddressService.class).getCityVersion();

        log("getCityFormStorage", "c-data|").param("citys", cityVersionEntity.citys).build().send();

        return cityVersionEntity.citys;
    }

    @Override
    public void loadData() {
        log("getCityListData", "c-data|").build().send();

        // Shows the loading state until the response either hides it or replaces it with the
        // reload state.
        getLogicView().showAbnormal();
        HashMap<String, Object> params = new HashMap<>();
        // Sends the stored version along with the request. The version in the reply then decides
        // in onSuccess whether anything is saved.
        params.put(IF_VERSION_KEY, 1);
        params.put(CITY_VERSION_KEY, getCityVersion());
        ManagerRegistry.getService(AddressService.class).requestCitySorts(params, new RpcCallback<List<CitySortEntity>>() {
            @Override
            public void onRpcSuccess(List<CitySortEntity> citySortEntities, long l) {
                // Drops the result once the scope is destroyed, so no view is touched after
                // teardown.
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    log("getCityListData --> onRpcSuccess","c-data|").build().send();
                    // The list is always read back from storage, which onSuccess updated when a newer version came
                    sortedCities = getCityFromStorage();
                    updateCityList(sortedCities, true);
                    setCityLetters(sortedCities);
                    getLogicView().hideAbnormal();
                }
            }

            @Override
            public void onSuccess(SFRpcResult<List<CitySortEntity>> result) {
                // Only code 0 is considered for saving. A newer version replaces storage, while an
                // equal or older one leaves it alone: stored 5 with reply 7 saves, but stored 7
                // with reply 7 does not.
                if (result.getCode() == 0) {
                    // The cast assumes this callback always receives a VersionedRpcResult.
                    int version = ((VersionedRpcResult) result).getVersion();
                    List<CitySortEntity> citySortEntities = result.getData();
                    if (version > getCityVersion()) {
                        saveCityData(version, citySortEntities);
                    }
                    log("getCityListData --> onSuccess","c-data|").build().send();
                }
                // Saving happens before the super call, so storage is already current when the
                // base callback handles the result.
                super.onSuccess(result);
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                super.onRpcFailure(e);
                if (!getScopeContext().getLiveHandler().isDestroyed()) {
                    log("getCityListData --> onRpcFailure","c-data|").build().send();
                    // Shows a reload state whose click calls loadData again, then reports the
                    // failure with its stack trace.
                    getLogicView().showReload();

                    ErrorTracker.builder("soda_c_cities").setModule("address").setErrorLevel("warning").setErrorType("fail").setErrorMsg(ErrorTracker.stackTraceString(e)).build().report();
                }
            }
        });
    }

    /**
     * Builds the side letters from the first character of each group name, skipping groups with no
     * cities or an empty name. For example, groups "A" (2 cities), "B" (none) and "Ch" (1) give A
     * and C. A null or empty list returns early and leaves the current letters in place.
     */
    private void setCityLetters(List<CitySortEntity> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        log("setCityChars", "c-data|").param("data", data).build().send();
        List<String> charList = new ArrayList<>();
        for (CitySortEntity cities : data) {
            if (cities.cities != null && cities.cities.size() > 0) {
                String currentChar = cities.name;
                if (!TextUtils.isEmpty(currentChar)) {
                    charList.add(currentChar.substring(0, 1));
                }
            }
        }

        String[] charArray = new String[charList.size()];
        getLogicView().setLetters(charList.toArray(charArray));
    }

    /**
     * Walks the groups in the same order updateCityList adds them. It returns one past the running
     * count at the first group whose name starts with the letter, or -1 if none does. For example,
     * with "A" (3 cities) then "B" (2) and letter B: A adds 4, and B returns 5.
     */
    @Override
    public int getPosition(String targetChar) {
        log("getPositionByLetter", "c-act|").param("letter", targetChar).build().send();

        // Each non-empty group takes one header row plus one row per city
        int position = 0;
        for (CitySortEntity citySort : sortedCities) {
            if (citySort.cities != null && citySort.cities.size() > 0) {
                String currentChar = citySort.name;
                if (!TextUtils.isEmpty(currentChar) && !currentChar.startsWith(targetChar)) {
                    position += citySort.cities.size() + 1;
                    continue;
                }
                if (currentChar != null && currentChar.startsWith(targetChar)) {
                    return position + 1;
                }
            }
        }

        return -1;
    }

    /**
     * Rebuilds every row: it clears the old managers, shows the current city from AddressService,
     * then adds a header manager and a city list manager per group. With showHeader false the
     * header manager gets no model, which is how search results are shown. Groups whose city list
     * manager is empty are left out.
     */
    private void updateCityList(List<CitySortEntity> citys, boolean showHeader) {
        clearDataManagers();
        CityEntity entity = ManagerRegistry.getService(AddressService.class).getCity();
        getLogicView().showCurrentCity(entity.name);

        log("updateCityList", "c-act|").param("entity.name", entity.name).build().send();

        ChildDataItemManager headerItemManager = null;
        List<CityRvModel> cityRvModels = null;
        ChildDataListManager cityListManager = null;
        if (citys != null && citys.size() > 0) {
            for (CitySortEntity item : citys) {
                String currentChar = item.name;
                if (showHeader) {
                    TitleRvModel model = new TitleRvModel(currentChar);
                    headerItemManager = createChildDataItemManager(model);
                } else {
                    headerItemManager = createChildDataItemManager();
                }

                cityRvModels = CityRvModel.fromSortEntity(item);
                cityListManager = createChildDataListManager(cityRvModels);
                if (cityListManager.size() > 0) {
                    addDataManagers(headerItemManager, cityListManager);
                }
            }
        }
    }

    /**
     * Shows or hides the whole feed view.
     */
    @Override
    public void onCityToggled(boolean visible) {
        getLogicView().setCityVisible(visible);

        log("setCityFeedVisible", "c-act|").param("show", visible).build().send();
    }

    @Override
    public void searchCityByKeyword(String keyword) {
        log("searchCityByKeyword", "c-act|").build().send();

        // Nothing has loaded yet, so there is nothing to search.
        if (sortedCities == null) {
            return;
        }
        // An empty keyword restores the full list with its headers and letters.
        if (TextUtils.isEmpty(keyword)) {
            updateCityList(sortedCities, true);
            setCityLetters(sortedCities);
            log("searchCityByKeyword --> keyword is null", "c-act|").build().send();
        } else {
            log("searchCityByKeyword --> keyword is not null", "c-act|").build().send();
            List<CitySortEntity> data = filterCitiesByKeyword(keyword);
            // Filtered rows get no headers and the side letters are cleared, because getPosition
            // walks the full list rather than the filtered one.
            updateCityList(data, false);
            String[] emptyChars = new String[0];
            getLogicView().setLetters(emptyChars);
            // An empty filter result shows the no-result state; otherwise any overlay is hidden.
            if (data.size() == 0) {
                log("searchCityByKeyword --> data.size() = 0", "c-act|").build().send();
                getLogicView().showNoResult();
            } else {
                log("searchCityByKeyword --> data.size() != 0", "c-act|").build().send();
                getLogicView().hideAbnormal();
            }
        }
    }

    /**
     * Copies each group, keeping only matching cities. A city matches when its name contains the
     * keyword (case-sensitive), or when the tag text before the first comma, lowercased, starts
     * with the lowercased keyword. Tags without a comma never match this second way; for example,
     * tags "abc,x" with keyword "AB" match. A group's name is set only when one of its cities
     * matches, so groups with no match are dropped.
     */
    private List<CitySortEntity> filterCitiesByKeyword(String keyword) {
        List<CitySortEntity> citySorts = new ArrayList<>();
        for (CitySortEntity citySort : sortedCities) {
            List<CityEntity> cities = citySort.cities;
            CitySortEntity citySortEntity = new CitySortEntity();
            if (cities != null && cities.size() > 0) {
                for (CityEntity city : cities) {
                    String pinyin = null;
                    if (city.tags != null && city.tags.contains(",")) {
                        pinyin = city.tags.split(",")[0].toLowerCase();
                    }
                    if (city.name.contains(keyword) || (pinyin != null && pinyin.startsWith(keyword.toLowerCase()))) {
                        citySortEntity.name = citySort.name;
                        if (citySortEntity.cities == null) {
                            citySortEntity.cities = new ArrayList<>();
                        }
                        citySortEntity.cities.add(city);
                    }
                }
            }

            if (!TextUtils.isEmpty(citySortEntity.name)) {
                citySorts.add(citySortEntity);
            }
        }

        log("getCitysByKeyword", "c-data|").param("keyword", keyword).build().send();

        return citySorts;
    }

    void setFeedListener(SearchResultListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * Ids of zero or below are ignored and never reach feedListener.
     */
    @Override
    public void onResult(int cityId, String cityName) {
        if (cityId > 0) {
            feedListener.onResult(cityId, cityName);

            log("onCityClickListener", "c-act|").param("cityId", cityId).param("cityName", cityName).build().send();
        }
    }

    /**
     * Starts a log entry tagged with TAG, the event name and the category. Callers add params,
     * then build and send it.
     */
    private BusinessLog.LogBuilder log(String method, String type) {
        return BusinessLog.LogBuilder.create().tag(TAG).event(method).category(type);
    }

}
