/*
 * Reads the user's position from two sources: the address layer and the current-address service
 * for a chosen place, and the location service's last fix (or a fixed debug point) for the device.
 * The "best" getters prefer the address layer's point and fall back to the device fix. The Poi
 * getters read fields of the current address entity and return 0 or the empty string when it or
 * its data is missing. requestLocationWithCache either answers at once from the last fix or asks
 * the location service for one update and passes it to a callback. The city id and name are
 * mirrored into AppConfigStore, so a later call can fall back to the saved value.
 */
package com.didi.soda.customer.util;

import com.didi.soda.customer.repo.EventBus2;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.model.LatLng;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.storage.AppConfigStore;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * 定位相关APIs
 */
public final class LocationUtil {
    public static final int DEFAULT_INT = 0;
    public static final String EMPTY_STRING = "";

    private LocationUtil() {
    }

    /**
     * 默认取地址服务中的位置，否则取GPS
     */
    public static LatLng getBestLatLng() {
        LatLng latLng = ServiceLayer.getService(AddressLayer.class).getLocation();
        if (latLng != null) {
            return latLng;
        }
        return getCurrentLatLng();
    }

    public static double getBestLatitude() {
        // Returns 0 only when neither the address layer nor the device fix gives a point.
        LatLng latLng = getBestLatLng();
        if (latLng != null) {
            return latLng.latitude;
        } else {
            return 0;
        }
    }

    public static double getBestLongitude() {
        LatLng latLng = getBestLatLng();
        if (latLng != null) {
            return latLng.longitude;
        } else {
            return 0;
        }
    }

    public static String getPoiDisplayName() {
        Resource2<AddressInfoEntity> addressResourceEntity = getAddressInfo();
        if (addressResourceEntity != null && addressResourceEntity.data != null) {
            return addressResourceEntity.data.poiDisplayName;
        }
        return EMPTY_STRING;
    }

    public static int getPoiCityId() {
        Resource2<AddressInfoEntity> addressResourceEntity = getAddressInfo();
        if (addressResourceEntity != null && addressResourceEntity.data != null) {
            return addressResourceEntity.data.cityId;
        }
        return DEFAULT_INT;
    }

    public static String getPoiId() {
        Resource2<AddressInfoEntity> addressResourceEntity = getAddressInfo();
        if (addressResourceEntity != null && addressResourceEntity.data != null) {
            return addressResourceEntity.data.poiId;
        }
        return EMPTY_STRING;
    }

    public static double getPoiLng() {
        Resource2<AddressInfoEntity> addressResourceEntity = getAddressInfo();
        if (addressResourceEntity != null && addressResourceEntity.data != null) {
            return addressResourceEntity.data.poiLng;
        }
        return 0;
    }

    public static double getPoiLat() {
        Resource2<AddressInfoEntity> addressResourceEntity = getAddressInfo();
        if (addressResourceEntity != null && addressResourceEntity.data != null) {
            return addressResourceEntity.data.poiLat;
        }
        return 0;
    }

    /**
     * Every Poi getter and isPoiIdValid fetch the current address anew through this call rather
     * than holding a copy.
     */
    private static Resource2<AddressInfoEntity> getAddressInfo() {
        return ManagerRegistry.getService(AddressService.class).getCurrentAddress();
    }

    public static boolean isPoiIdValid() {
        Resource2<AddressInfoEntity> addressResourceEntity = getAddressInfo();
        return addressResourceEntity != null
                && addressResourceEntity.data != null
                && addressResourceEntity.data.isPoiIdValid();
    }

    /**
     * Only nonzero values pass, so a missing fix, reported as 0, counts as invalid.
     */
    public static boolean hasValidLocation() {
        return getCurrentLongitude() != 0d && getCurrentLatitude() != 0d;
    }

    /**
     * Calculate the distance(m) between two points on the earth
     */
    public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine formula: degrees become radians, a and b are the latitude and longitude
        // differences, s is the central angle in radians, and multiplying by 6378137.0 gives
        // metres. Example: from (0°,0°) to (1°,0°), b≈0.017453 and a=0, so s≈0.017453 and the
        // result is about 111319 m.
        double radLat1 = latitude1 * Math.PI / 180.0;
        double radLat2 = latitude2 * Math.PI / 180.0;

        double a = radLat1 - radLat2;
        double b = longitude1 * Math.PI / 180.0 - longitude2 * Math.PI / 180.0;

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }

    /**
     * Receives the result of requestLocationWithCache: a point on success, or onLocationFailed
     * when the location service reports an error.
     */
    public interface LocationCallback {
        void onLocationReceived(LatLng latLng);

        void onLocationFailed();
    }

    public static void requestLocation(final LocationCallback callback) {
        // The cached fix is skipped whenever AppContextHolder.isEnabled() returns false, which
        // forces a fresh request.
        requestLocationWithCache(callback, !AppContextHolder.isEnabled());
    }

    public static void requestLocationWithCache(final LocationCallback callback, boolean ignoreLatestCache) {
        LatLng latLng = getCurrentLatLng();
        // The immediate answer needs both a cached fix and a callback; with a null callback the
        // code still falls through and starts a request whose result is dropped.
        if (latLng != null && callback != null && !ignoreLatestCache) {
            callback.onLocationReceived(latLng);
            return;
        }

        ILocation locationService = ServiceManager.getService(ILocation.class);
        // Requests a single update; the listener turns the DIDILocation into a LatLng and ignores
        // status updates.
        locationService.requestOnceLocation(new DIDILocationListener() {

            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                double lat = didiLocation.getLatitude();
                double lng = didiLocation.getLongitude();

                LatLng latLng = new LatLng(lat, lng);
                if (callback != null) {
                    callback.onLocationReceived(latLng);
                }
            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {
                if (callback != null) {
                    callback.onLocationFailed();
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        });
    }

    @Nullable
    public static LatLng getCurrentLatLng() {
        LatLng ret;
        // With mock location on, a fixed coordinate replaces the real fix, so every caller,
        // including hasValidLocation and the fallback of the best getters, sees it.
        if (DebugConfig.isMockLocation()) {
            ret = new LatLng(40.07179, 116.24322);
        } else {
            DIDILocation location = getLastKnownLocation();
            ret = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
        }
        return ret;
    }

    @Nullable
    public static DIDILocation getLastKnownLocation() {
        ILocation locationService = ServiceManager.getService(ILocation.class);
        return locationService.getLastKnownLocation();
    }

    public static double getCurrentLatitude() {
        LatLng ll = getCurrentLatLng();
        // 0 stands for "no fix", the same value hasValidLocation treats as invalid.
        return ll != null ? ll.latitude : 0d;
    }

    public static double getCurrentLongitude() {
        LatLng ll = getCurrentLatLng();
        return ll != null ? ll.longitude : 0d;
    }

    public static int getCachedCityId() {
        int ret;
        // A positive value from the address layer wins and is written through to AppConfigStore
        // only when it differs, so there is no save on every call; otherwise the stored id is
        // used. Example: the layer gives 0 and the stored id is -1, so -1 fails the > 0 test and
        // DEFAULT_INT 0 is returned.
        int cityIdFromManager = ServiceLayer.getService(AddressLayer.class).getCount();
        if (cityIdFromManager > 0) {
            ret = cityIdFromManager;

            AppConfigStore cache = EventBus2.get(AppConfigStore.class);
            if (cache.getConfig().cityId != ret) {
                cache.getConfig().cityId = ret;
                cache.save();
            }
        } else {
            AppConfigStore cache = EventBus2.get(AppConfigStore.class);
            ret = cache.getConfig().cityId;
            ret = ret > 0 ? ret : DEFAULT_INT;
        }
        return ret;
    }
    
    public static String getCachedCityName() {
        String ret;
        String cityNameFormManager = ServiceLayer.getService(AddressLayer.class).getAddressText();
        // Works like getCachedCityId: a non-empty name from the address layer is stored and saved
        // unless the != comparison sees the same stored value. An empty one falls back to the
        // stored name, and an empty or null stored name becomes EMPTY_STRING.
        if (!TextUtils.isEmpty(cityNameFormManager)) {
            ret = cityNameFormManager;

            AppConfigStore cache = EventBus2.get(AppConfigStore.class);
            if (cache.getConfig().cityName != ret) {
                cache.getConfig().cityName = ret;
                cache.save();
            }
        } else {
            AppConfigStore cache = EventBus2.get(AppConfigStore.class);
            ret = cache.getConfig().cityName;
            ret = TextUtils.isEmpty(ret) ? LocationUtil.EMPTY_STRING : ret;
        }
        return ret;
    }
}
