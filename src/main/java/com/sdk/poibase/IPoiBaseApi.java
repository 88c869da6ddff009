package com.sdk.poibase;

import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

public interface IPoiBaseApi {

    /**
     * Reverse-geocodes the point in the param; the listener is called on the main thread.
     */
    void fetchPoiInfo(PoiInfoParam param, IHttpListener<ReverseStationsInfo> listener);
}
