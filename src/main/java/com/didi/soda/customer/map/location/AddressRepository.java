/*
 * Looks up an address for a coordinate pair or a location fix through the POI SDK and publishes
 * the result. Both entry points build the same request from the given latitude and longitude and
 * hand it to fetchPoi. On success, the first result entry becomes the repository value, the
 * response's city is written into the shared app config, and the optional callback receives the
 * address. On failure, only the callback hears about it; the stored value and the config stay
 * unchanged.
 */
package com.didi.soda.customer.map.location;

import android.content.Context;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.common.map.model.LatLng;
import com.didi.soda.customer.storage.AppConfigStore;
import com.didi.soda.customer.storage.model.AppConfig;
import com.didi.soda.customer.repo.EventBus2;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.io.IOException;

public class AddressRepository extends Repo<Address> {

    public static final String REQUESTER_TYPE = "soda.customer.android";
    public static final String COORDINATE_TYPE_GCJ02 = "gcj02";
    public static final String MAP_SDK_TYPE_DMAP = "dmap";

    /**
     * Same lookup without a callback; the outcome is only visible through the repository value.
     */
    public void fetchByLatLng(Context context, LatLng latLng) {
        fetchByLatLng(context, latLng, null);
    }

    public void fetchByLatLng(Context context, LatLng latLng, AddressCallback<Address> callback) {
        // A null coordinate sends no request, and the callback is never called in either
        // direction.
        if (latLng != null) {
            PoiInfoParam poiInfoParam = new PoiInfoParam();
            poiInfoParam.productid = Integer.parseInt("379");
            poiInfoParam.isPassenger = true;
            poiInfoParam.isFence = true;
            poiInfoParam.acckey = "YOUR_ACC_KEY";
            // The reverse-lookup point and the user point are set to the same coordinate.
            poiInfoParam.reverseLat = latLng.latitude;
            poiInfoParam.userLat = latLng.latitude;
            poiInfoParam.reverseLng = latLng.longitude;
            poiInfoParam.userLng = latLng.longitude;
            poiInfoParam.coordinateType = COORDINATE_TYPE_GCJ02;
            poiInfoParam.mapSdkType = MAP_SDK_TYPE_DMAP;
            poiInfoParam.requsterType = REQUESTER_TYPE;
            fetchPoi(context, poiInfoParam, callback);
        }
    }

    public void fetchByLocation(Context context, DIDILocation didiLocation) {
        this.fetchByLocation(context, didiLocation, null);
    }

    /**
     * Mirrors fetchByLatLng, but takes latitude and longitude from the location fix; a null fix
     * likewise does nothing.
     */
    public void fetchByLocation(Context context, DIDILocation didiLocation, AddressCallback<Address> callback) {
        if (didiLocation != null) {
            PoiInfoParam poiInfoParam = new PoiInfoParam();
            poiInfoParam.productid = Integer.parseInt("379");
            poiInfoParam.isPassenger = true;
            poiInfoParam.isFence = true;
            poiInfoParam.acckey = "YOUR_ACC_KEY";
            poiInfoParam.reverseLat = didiLocation.getLatitude();
            poiInfoParam.userLat = didiLocation.getLatitude();
            poiInfoParam.reverseLng = didiLocation.getLongitude();
            poiInfoParam.userLng = didiLocation.getLongitude();
            poiInfoParam.coordinateType = COORDINATE_TYPE_GCJ02;
            poiInfoParam.mapSdkType = MAP_SDK_TYPE_DMAP;
            poiInfoParam.requsterType = REQUESTER_TYPE;
            fetchPoi(context, poiInfoParam, callback);
        }
    }

    private void fetchPoi(Context context, PoiInfoParam poiInfoParam, final AddressCallback<Address> callback) {
        // The request is asynchronous: this method returns at once, and the listener later runs
        // either onSuccess or onFail.
        PoiBaseApiFactory.createDidiApi(context).fetchPoiInfo(poiInfoParam, new IHttpListener<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo addressResult) {
                // toAddress gives null for an empty result list, so the repository value can be
                // set to null here while saveCity still runs on the non-null response.
                setValue(toAddress(addressResult));
                saveCity(addressResult);

                if (callback != null) {
                    // A second toAddress call builds a separate Address, so the callback and the
                    // repository value hold different objects with equal fields.
                    callback.onResult(toAddress(addressResult));
                }
            }

            @Override
            public void onFail(IOException e) {
                // On failure, the repository value and the stored city keep whatever they held
                // before.
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private void saveCity(ReverseStationsInfo addressInfo) {
        if (addressInfo == null) {
            return;
        }
        // Reads the shared config, changes only cityId and cityName, and writes it back.
        AppConfigStore appConfigStore = EventBus2.get(AppConfigStore.class);
        AppConfig appConfig = appConfigStore.getData();
        appConfig.cityId = addressInfo.cityId;
        appConfig.cityName = addressInfo.city;
        appConfigStore.setData(appConfig);
    }


    /**
     * Returns null for a null response or an empty result list; otherwise only the first result
     * entry is mapped.
     */
    private Address toAddress(ReverseStationsInfo reverseStationsInfo) {
        Address address = null;
        if (reverseStationsInfo == null || reverseStationsInfo.result.isEmpty()) {
            return address;
        } else {
            RpcPoi poi = reverseStationsInfo.result.get(0);
            address = new Address();
            address.geofence = poi.geofence;
            address.geoFence = reverseStationsInfo.geoFence;
            address.countryCode = reverseStationsInfo.countryCode;
            address.lat = poi.base_info.lat;
            address.lng = poi.base_info.lng;
            address.address = poi.base_info.address;
            address.displayName = poi.base_info.displayname;
            address.poiId = poi.base_info.poi_id;
            address.cityId = poi.base_info.city_id;
            address.cityName = poi.base_info.city_name;
            return address;
        }
    }
}
