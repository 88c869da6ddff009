/*
 * AddressService implementation registered with priority 1 through the service provider
 * annotation. It keeps almost no state of its own. Address and location calls go to the
 * PoiAddressRepo found through EventBus2, and city data goes to CityStorage and
 * CityVersionStorage. Network calls go to the CustomerRpcFactory service or to CitySortRpc. The
 * lifecycle methods are empty, so nothing has to be created or started before other calls.
 */
package com.didi.soda.address.repo;

import android.support.annotation.NonNull;

import com.didi.app.nova.foundation.net.SFRpcCallback;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.common.map.model.LatLng;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.city.CitySortRpc;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.customer.rpc.entity.NearRecommendAddressEntity;
import com.didi.soda.customer.rpc.entity.PoiListEntity;
import com.didi.soda.customer.rpc.entity.address.AddressEntity;
import com.didi.soda.customer.rpc.entity.address.CityEntity;
import com.didi.soda.customer.rpc.entity.address.CitySortEntity;
import com.didi.soda.customer.rpc.entity.address.CityVersionEntity;
import com.didi.soda.manager.service.AddressService;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ServiceProvider(value = {AddressService.class}, priority = 1)
public class AddressServiceImpl implements AddressService {

    // Created with the service, and the same instance is returned by every getAddressState call,
    // so all callers share it.
    private AddressState callbackHolder = new AddressState();

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void updateCity(int cityId, String cityName) {
        // The entity returned by getCity (a fresh default while nothing is stored) is changed and stored.
        CityStorage storage = EventBus2.get(CityStorage.class);
        CityEntity entity = storage.getCity();
        entity.cityId = cityId;
        entity.name = cityName;
        storage.setData(entity);
    }

    @Override
    public CityEntity getCity() {
        return EventBus2.get(CityStorage.class).getCity();
    }

    @Override
    public Resource2<AddressInfoEntity> getCurrentAddress() {
        return EventBus2.get(PoiAddressRepo.class).getAddressResource();
    }

    @Override
    public String getCurrentAddressId() {
        Resource2<AddressInfoEntity> addressInfoResource = getCurrentAddress();
        // Returns an empty string, not null, when there is no resource or no data, so callers can
        // compare the result without a null check.
        return addressInfoResource == null || addressInfoResource.data == null ? "" : addressInfoResource.data.aid;
    }

    @Override
    public Subscription subscribeAddressInfo(ScopeContext context, Action<Resource2<AddressInfoEntity>> action) {
        return EventBus2.get(PoiAddressRepo.class).subscribeAddressInfo(context, action);
    }

    @Override
    public Subscription subscribeNearRecommend(ScopeContext context, Action1<Resource2<NearRecommendAddressEntity>> action) {
        // Near-recommendation updates use the repo's general subscribe, while address info has its
        // own subscription method.
        return EventBus2.get(PoiAddressRepo.class).subscribe(context, action);
    }

    @Override
    public void saveAddress(AddressInfoEntity entity) {
        EventBus2.get(PoiAddressRepo.class).changeAddress(entity);
    }

    @Override
    public void clearAddress() {
        EventBus2.get(PoiAddressRepo.class).useSugAddress();
    }

    @Override
    public void reloadAddress() {
        EventBus2.get(PoiAddressRepo.class).refreshLocation();
    }

    @Override
    public void setLocation(LatLng latlng) {
        EventBus2.get(PoiAddressRepo.class).refreshByLatLng(latlng);
    }

    @Override
    public void getAddressList(RpcCallback<AddressListEntity> callback) {
        CustomerRpcFactory.getService().getAddressList(callback);
    }

    @Override
    public void queryAddressList(RpcCallback<AddressListEntity> callback) {
        CustomerRpcFactory.getService().getAddressListAll(callback);
    }

    @Override
    public Rpc updateAddress(String name, String cateName, String cityId, int walkRange, String walkLine,
                             String entranceImgId, String umetaRouteId, double cityLng, double cityLat,
                             String address, String aid, String phone, String username,
                             RpcCallback<AddressInfoEntity> callback) {
        // The arguments are passed to createAddress in the same order, and the returned Rpc lets
        // the caller keep hold of the request.
        return CustomerRpcFactory.getService().createAddress(name, cateName, cityId, walkRange, walkLine,
                entranceImgId, umetaRouteId, cityLng, cityLat, address, aid, phone, username, callback);
    }

    @Override
    public void deleteAddress(String aid, RpcCallback<List<AddressInfoEntity>> callback) {
        CustomerRpcFactory.getService().deleteAddress(aid, callback);
    }

    @Override
    public void queryNearbyPoi(RpcCallback<PoiListEntity> callback) {
        CustomerRpcFactory.getService().fetchPoiList(callback);
    }

    @Override
    public CityVersionEntity getCityVersion() {
        return EventBus2.get(CityVersionStorage.class).getCityVersion();
    }

    @Override
    public void updateCitySorts(int version, List<CitySortEntity> citySorts) {
        CityVersionStorage storage = EventBus2.get(CityVersionStorage.class);
        // getCityVersion already stores a fresh entity when none exists, so this edits the stored
        // object; save is called only after both fields change.
        CityVersionEntity entity = storage.getCityVersion();
        entity.mVersion = version;
        // A null list becomes an empty list, and a given list is copied, so later changes to the
        // caller's list do not reach the stored entity.
        if (citySorts == null) {
            entity.citys = new ArrayList<>();
        } else {
            entity.citys = new ArrayList<>(citySorts);
        }
        storage.save();

    }

    @Override
    public RpcFuture<AddressEntity> queryAddress(String keyword, int count) {
        return CustomerRpcFactory.getService().queryAddress(keyword, count);
    }

    @Override
    public Rpc requestCitySorts(HashMap<String, Object> map, SFRpcCallback<List<CitySortEntity>> callback) {
        return CitySortRpc.getInstance().requestCitySorts(map, callback);
    }

    @Override
    public void setSearchLocation(LatLng latlng) {
        EventBus2.get(PoiAddressRepo.class).setDepartureLatLng(latlng);
    }

    @Override
    public boolean isAddressReady() {
        // Readiness is taken from the repo's isFirstLocate flag.
        return EventBus2.get(PoiAddressRepo.class).isFirstLocate();
    }

    @Override
    public void setTimestamp(long timestamp) {
        // The timestamp goes to the repo as a foreground event.
        EventBus2.get(PoiAddressRepo.class).onBecomeForeground(timestamp);
    }

    @NonNull
    @Override
    public AddressState getAddressState() {
        return callbackHolder;
    }

    @Override
    public void setAutoLocate(boolean hasAddress) {
        // The flag is passed on to the repo's changeHasAddress.
        EventBus2.get(PoiAddressRepo.class).changeHasAddress(hasAddress);
    }
}
