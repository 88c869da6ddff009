package com.didi.soda.customer.rpc;

import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters every request to the app's server carries: where the user is, the
 * chosen delivery address and city, and the sign-in token.
 */
public final class BaseParamProvider {

    private BaseParamProvider() {
    }

    public static Map<String, Object> getBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", LocationUtil.getBestLatitude());
        params.put("lng", LocationUtil.getBestLongitude());
        params.put("poiId", LocationUtil.getPoiId());
        params.put("poiLat", LocationUtil.getPoiLat());
        params.put("poiLng", LocationUtil.getPoiLng());
        params.put("cityId", LocationUtil.getCachedCityId());
        params.put("token", OneSdkUtil.getToken());
        return params;
    }

    public static Map<String, Object> getParams() {
        return getBaseParams();
    }

    /** The url with the common parameters added to its query, for web pages of the app's server. */
    public static String appendParams(String url) {
        UrlBuilder builder = UrlBuilder.create(url);
        for (Map.Entry<String, Object> entry : getBaseParams().entrySet()) {
            builder.appendParam(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
