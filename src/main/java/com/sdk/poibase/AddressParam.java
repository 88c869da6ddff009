package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * The POI request's caller and position, as FenceUtil reads them.
 */
public class AddressParam {
    public boolean isGlobalRequest;
    public RpcPoiBaseInfo currentAddress;
}
