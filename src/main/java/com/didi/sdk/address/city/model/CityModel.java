/*
 * Fetches the city list from the POI service URL and keeps a JSON copy of a list in PoiStore for
 * later reads. getCityList sends the caller's version together with the common parameters and
 * answers through the callback. The cache pair writes and reads the same key with Gson, so
 * whatever setCitiesCache stores is what getCitiesCache parses back.
 */
package com.didi.sdk.address.city.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.address.city.net.RpcCityService;
import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didi.sdk.address.util.NetCenter;
import com.didi.sdk.address.util.ParamUtil;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.poibase.store.PoiStore;

import java.util.HashMap;

/**
 * Loads the city list from the POI service and keeps the last one in PoiStore under "CITIES".
 */
public class CityModel extends BaseModel {

    private static final String CITIES_KEY = "CITIES";

    public CityModel(Context context) {
        super(context);
    }

    public void getCityList(int version, ResultCallback<RpcCities> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", version);
        getService(RpcCityService.class, NetCenter.getPoiServiceUrl())
                .getCityList(ParamUtil.addCommonParams(getContext(), params), callback);
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON for
     * RpcCities, so callers see a single "no cache" case.
     */
    public RpcCities getCitiesCache() {
        String json = PoiStore.getInstance(getContext()).getString(CITIES_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, RpcCities.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void setCitiesCache(RpcCities cities) {
        PoiStore.getInstance(getContext()).putAndSave(CITIES_KEY, new Gson().toJson(cities));
    }
}
