/*
 * Network calls and local caches behind the address picker. Requests answer asynchronously through
 * a ResultCallback with the raw Rpc reply types, while the cache methods read and write directly.
 * The common-address cache is keyed by user id, and the recommend cache by a query type and
 * request type pair.
 */
package com.didi.sdk.address.address.model;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.util.ArrayList;

/**
 * POI, suggestion and common-address requests of the address picker, and their local caches.
 */
public interface ISelectAddressModel extends IModel {

    void getPoiList(AddressParam param, ResultCallback<RpcAddress> listener);

    void getRecommendPoiList(AddressParam param, ResultCallback<RpcRecommendAddress> listener);

    void getSuggestPoiList(AddressParam param, String keyWord, boolean manSearch, ResultCallback<RpcAddress> listener);

    void uploadPoi(AddressParam param, Address endAddress, ResultCallback<String> listener);

    void getCommonAddress(AddressParam param, ResultCallback<RpcCommonAddress> callback);

    void setCommonAddress(AddressParam param, Address address, ResultCallback<RpcCommonAddress> callback);

    /**
     * addressType is a String here, unlike the int codes of AddressParam; the IDidiAddressApi
     * counterpart names this argument id.
     */
    void deleteCommonAddress(AddressParam param, String addressType, ResultCallback<RpcCommonAddress> callback);

    RpcCommonAddress getCommonAddressCache(String uid);

    void setCommonAddressCache(String uid, RpcCommonAddress rpcCommonAddress);

    void putSelectedAddressCache(Address selectedAddress);

    ArrayList<Address> getSelectedAddressesCache();

    /**
     * The list is stored under the (qType, requestType) pair and is read back by
     * getRecommendPoisCache with the same pair.
     */
    void setRecommendPoiCache(int qType, int requestType, ArrayList<Address> tagAddresses);

    ArrayList<Address> getRecommendPoisCache(int qType, int requestType);
}
