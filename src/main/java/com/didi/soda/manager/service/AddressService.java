/*
 * Declares the address component that ManagerRegistry loads, with AddressServiceImpl registered as
 * its default. It offers subscriptions that push Resource2-wrapped results to a caller inside a
 * ScopeContext. It offers RPC calls that either return an Rpc or RpcFuture or report through a
 * callback. It offers setters for timestamp, location and city data, and reads of the current
 * address, city and city version. Because it extends ManagedComponent, an implementation also
 * receives create, start, stop and destroy through its wrapper. The nested AddressState is a
 * snapshot with public, mutable fields.
 */
package com.didi.soda.manager.service;

import android.support.annotation.NonNull;

import com.didi.app.nova.foundation.net.SFRpcCallback;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.common.map.model.LatLng;
import com.didi.soda.customer.repo.Resource2;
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
import com.didichuxing.foundation.rpc.Rpc;

import java.util.HashMap;
import java.util.List;

/**
 * 关于收货地址管理入口
 */
public interface AddressService extends ManagedComponent {

    /**
     * 地址加载状态
     */
    class AddressState {
        /**
         * These are four int codes from 0 to 3. The fields of AddressState are booleans and an
         * index, so nothing in this class stores one of these codes.
         */
        public static final int STATE_IDLE    = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_LOADED  = 2;
        public static final int STATE_FAILED  = 3;

        /**
         * loading and loaded are separate flags, both false after construction, and nothing here
         * stops both from being true at once.
         */
        public boolean loading;

        public boolean loaded;

        /**
         * Page counter that starts at 0. It is paired with hasMore, which starts false until a
         * caller sets it.
         */
        public int pageIndex = 0;

        public boolean hasMore = false;

        public AddressState() {
            loading = false;
            loaded = false;
        }
    }

    /**
     * 地址服务相关
     *
     * @param scopeContext
     * @return
     */
    Subscription subscribeNearRecommend(ScopeContext scopeContext,
                                        Action1<Resource2<NearRecommendAddressEntity>> resourceAction1);

    /**
     * 地址服务相关
     *
     * @param scopeContext
     * @param resourceAction1
     * @return
     */
    Subscription subscribeAddressInfo(ScopeContext scopeContext,
                                      Action<Resource2<AddressInfoEntity>> resourceAction1);

    /**
     * Coordinates arrive in mixed types: from_lng and from_lat are Strings, while mapType and
     * fuzzy_lng are doubles. The result comes back through the callback.
     */
    Rpc updateAddress(String cityId,
                          String type,
                          String title,
                          int source_tag,
                          String from_lng,
                          String from_lat,
                          String from_name,
                          double mapType,
                          double fuzzy_lng,
                          String spell_name,
                          String poi_id,
                          String poi_tag,
                          String spell_address,
                          RpcCallback<AddressInfoEntity> addressEntityRpcCallback);

    @NonNull
    AddressState getAddressState();

    /**
     * Returns an RpcFuture rather than taking a callback; it is the only method in this interface
     * shaped this way.
     */
    RpcFuture<AddressEntity> queryAddress(String scene, int matchType);

    boolean isAddressReady();

    /**
     * Parameters go in a HashMap of String to Object. The sorts come back through SFRpcCallback, a
     * different callback type from the RpcCallback used elsewhere here.
     */
    Rpc requestCitySorts(HashMap<String, Object> params, SFRpcCallback<List<CitySortEntity>> callback);

    void updateCitySorts(int type, List<CitySortEntity> sorts);

    void updateCity(int type, String detail);

    void setTimestamp(long timestamp);

    void setLocation(LatLng loc);

    void setAutoLocate(boolean autoLocate);

    void setSearchLocation(LatLng loc);

    /**
     * getAddressList and queryAddressList both deliver an AddressListEntity through the same
     * callback type.
     */
    void getAddressList(RpcCallback<AddressListEntity> addressListCallback);

    void queryAddressList(RpcCallback<AddressListEntity> addressListCallback);

    void queryNearbyPoi(RpcCallback<PoiListEntity> poiListCallback);

    /**
     * Returns the current address already wrapped in Resource2, the same wrapper that
     * subscribeAddressInfo delivers.
     */
    Resource2<AddressInfoEntity> getCurrentAddress();

    void saveAddress(AddressInfoEntity addressInfoEntity);

    /**
     * Deletes the saved address aid; the addresses left come back through the callback.
     */
    void deleteAddress(String aid, RpcCallback<List<AddressInfoEntity>> callback);

    CityEntity getCity();

    String getCurrentAddressId();

    CityVersionEntity getCityVersion();

    void clearAddress();

    void reloadAddress();

}
