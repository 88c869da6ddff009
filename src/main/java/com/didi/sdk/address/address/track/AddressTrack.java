/*
 * Sends address-picker tracking events to OmegaSDK. Every event starts from the same base map
 * built by params, holding product_id and address_type from the AddressParam, and then adds keys
 * of its own such as the query, city or clicked position. The second argument to trackEvent is
 * always an empty string.
 */
package com.didi.sdk.address.address.track;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.city.entity.City;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the address picker.
 */
public class AddressTrack {

    /**
     * A null param yields an empty map instead of failing, so the event still fires. The map is
     * new on each call, so callers can add their own keys to it.
     */
    private static Map<String, Object> params(AddressParam param) {
        Map<String, Object> params = new HashMap<>();
        if (param != null) {
            params.put("product_id", param.productid);
            params.put("address_type", param.addressType);
        }
        return params;
    }

    public static void trackAddressClear(AddressParam param) {
        OmegaSDK.trackEvent("com_map_address_clear_ck", "", params(param));
    }

    public static void trackCancelClick(AddressParam param, String query) {
        Map<String, Object> params = params(param);
        params.put("query", query);
        OmegaSDK.trackEvent("com_map_address_cancel_ck", "", params);
    }

    public static void trackCityClick(AddressParam param, String query) {
        Map<String, Object> params = params(param);
        params.put("query", query);
        OmegaSDK.trackEvent("com_map_address_city_ck", "", params);
    }

    public static void trackHomeClick(AddressParam param, String name) {
        Map<String, Object> params = params(param);
        params.put("name", name);
        OmegaSDK.trackEvent("com_map_address_home_ck", "", params);
    }

    public static void trackCompanyClick(AddressParam param, String name) {
        Map<String, Object> params = params(param);
        params.put("name", name);
        OmegaSDK.trackEvent("com_map_address_company_ck", "", params);
    }

    public static void trackSelectCity(AddressParam param, City city, String addressQuery, String cityQuery) {
        Map<String, Object> params = params(param);
        // A null city records city_id as an empty string, so the event is still sent.
        params.put("city_id", city == null ? "" : city.cityId);
        params.put("query", addressQuery);
        params.put("city_query", cityQuery);
        OmegaSDK.trackEvent("com_map_address_select_city", "", params);
    }

    /**
     * Sends the same keys as trackSelectCity, minus city_id.
     */
    public static void trackQueryCity(AddressParam param, String addressQuery, String cityQuery) {
        Map<String, Object> params = params(param);
        params.put("query", addressQuery);
        params.put("city_query", cityQuery);
        OmegaSDK.trackEvent("com_map_address_query_city", "", params);
    }

    /**
     * AddressAdapter's listener reports position and sub-position as ints (sub-position always 0);
     * here they are taken as strings.
     */
    public static void trackAddressClick(AddressParam param, Address address, String query, String position, String subPosition) {
        Map<String, Object> params = params(param);
        // The same rule applies to a null address: uid becomes an empty string.
        params.put("uid", address == null ? "" : address.uid);
        params.put("query", query);
        params.put("position", position);
        params.put("sub_position", subPosition);
        OmegaSDK.trackEvent("com_map_address_ck", "", params);
    }

    /**
     * search_id comes from the suggest reply and is empty when the reply is null; usedTime arrives
     * already formatted as a string.
     */
    public static void trackSuggestRequest(AddressParam param, RpcAddress rpcAddress, String keyword, String usedTime) {
        Map<String, Object> params = params(param);
        params.put("search_id", rpcAddress == null ? "" : rpcAddress.searchId);
        params.put("query", keyword);
        params.put("used_time", usedTime);
        OmegaSDK.trackEvent("com_map_address_sug_request", "", params);
    }
}
