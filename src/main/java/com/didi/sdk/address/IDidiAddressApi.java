/*
 * Entry points of the address SDK, built by DidiAddressApiFactory. The picker methods start a
 * screen for a result under the given request code, and CommonAddressActivity reads the picked
 * place back from the returned Intent as an AddressResult under the "ExtraAddressResult" extra.
 * The data methods deliver through a ResultCallback instead, while getCommonAddressCache returns
 * at once. The address and common-address calls declare AddressException, but the city calls do
 * not.
 */
package com.didi.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.util.ArrayList;

/**
 * The address SDK: the address, common-address and city pickers, and the POI lists behind them.
 */
public interface IDidiAddressApi {

    /**
     * The addressType of addressParam (1 start, 2 end, 3 home, 4 company) sets the picker mode;
     * CommonAddressActivity calls this with 3 or 4 and newActivity false.
     */
    void selectAddress(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    void selectAddress(Activity activity, AddressParam addressParam, int requestCode, boolean newActivity) throws AddressException;

    void selectAddress(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void selectAddress(Fragment fragment, AddressParam addressParam, int requestCode, boolean newActivity) throws AddressException;

    /**
     * Overloaded with the Context version further down, which takes the Address to save and
     * reports through a callback rather than a request code.
     */
    void setCommonAddress(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    void setCommonAddress(Activity activity, AddressParam addressParam, int requestCode, boolean newActivity) throws AddressException;

    void setCommonAddress(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void setCommonAddress(Fragment fragment, AddressParam addressParam, int requestCode, boolean newActivity) throws AddressException;

    void selectCity(Activity activity, CityParam cityParam, int requestCode);

    void selectCity(Activity activity, CityParam cityParam, int requestCode, boolean newActivity);

    void selectCity(Fragment fragment, CityParam cityParam, int requestCode);

    void selectCity(Fragment fragment, CityParam cityParam, int requestCode, boolean newActivity);

    /**
     * ISelectAddressModel has requests with the same names that answer with Rpc reply objects;
     * these answer with a plain Address list.
     */
    void getPoiList(Context context, AddressParam addressParam, ResultCallback<ArrayList<Address>> callback) throws AddressException;

    void getRecommendPoiList(Context context, AddressParam addressParam, ResultCallback<ArrayList<Address>> callback) throws AddressException;

    void getSuggestPoiList(Context context, AddressParam addressParam, String keyword, ResultCallback<ArrayList<Address>> callback) throws AddressException;

    void getCommonAddress(Context context, AddressParam addressParam, ResultCallback<ArrayList<CommonAddress>> callback) throws AddressException;

    void setCommonAddress(Context context, AddressParam addressParam, Address address, ResultCallback<RpcCommonAddress> callback) throws AddressException;

    /**
     * id names the entry to remove; the ISelectAddressModel counterpart calls this argument
     * addressType.
     */
    void deleteCommonAddress(Context context, AddressParam addressParam, String id, ResultCallback<RpcCommonAddress> callback) throws AddressException;

    void getCityList(Context context, int productId, boolean gatherHotCity, boolean allShowCity, ResultCallback<ArrayList<City>> callback);

    /**
     * Synchronous: the cached list for userId is the return value, with no callback involved.
     */
    ArrayList<CommonAddress> getCommonAddressCache(Context context, String userId) throws AddressException;
}
