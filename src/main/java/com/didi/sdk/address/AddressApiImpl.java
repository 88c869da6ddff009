/*
 * Opens the address, common-address and city picker screens, and runs address and city queries
 * whose results go back through a ResultCallback. Each screen launcher builds an Intent that
 * carries the caller's parameter and, when set, the theme, then starts it for a result and plays
 * an enter animation. Each query method checks its inputs, builds a new SelectAddressModel or
 * CityModel for that one call, and turns the Rpc result into the list the caller gets. The theme
 * passed at construction is the only state the methods share. The city query reads the cached city
 * list first and may write a new cache after the reply arrives.
 */
package com.didi.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.model.SelectAddressModel;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.address.address.view.AddressActivity;
import com.didi.sdk.address.address.view.CommonAddressActivity;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.model.CityModel;
import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didi.sdk.address.city.view.CityActivity;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.address.util.ParamUtil;
import com.didi.sdk.address.util.TraceUtil;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.IOException;
import java.util.ArrayList;

class AddressApiImpl implements IDidiAddressApi {

    /**
     * When null, no "extraTheme" extra is added to any launched screen; every launcher checks this
     * field on its own.
     */
    private DidiAddressTheme theme = null;

    AddressApiImpl(DidiAddressTheme theme) {
        this.theme = theme;
    }

    AddressApiImpl() {
        this(null);
        // Never runs; only keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void selectAddress(Activity activity, AddressParam addressParam, int requestCode)
            throws AddressException {
        // Passes newActivity as true, so a plain launch always carries the CLEAR_TOP and
        // SINGLE_TOP flags.
        selectAddress(activity, addressParam, requestCode, true);
    }

    @Override
    public void selectAddress(Activity activity, AddressParam addressParam, int requestCode, boolean newActivity)
            throws AddressException {
        // A null activity makes the call do nothing: nothing is launched and no exception is
        // thrown, so the caller's onActivityResult will never fire for this requestCode.
        if (activity != null) {
            // Validation runs before the Intent is built, so if it throws, no screen is started
            // and no animation plays.
            ParamUtil.checkAddressParam(addressParam);
            Intent intent = new Intent(activity, AddressActivity.class);
            intent.putExtra("ExtraAddressParam", addressParam);
            if (theme != null) {
                intent.putExtra("extraTheme", theme);
            }
            if (newActivity) {
                // By standard Android behaviour, if an AddressActivity is already in the task, the
                // activities above it are finished and that instance gets onNewIntent instead of a
                // second copy being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            activity.startActivityForResult(intent, requestCode);
            // Must follow the start call to take effect; the 0 exit animation leaves the current
            // screen without an exit animation while the picker slides up.
            activity.overridePendingTransition(R.anim.one_address_bottom_in, 0);
        }
    }

    @Override
    public void selectAddress(Fragment fragment, AddressParam addressParam, int requestCode)
            throws AddressException {
        selectAddress(fragment, addressParam, requestCode, true);
    }

    @Override
    public void selectAddress(Fragment fragment, AddressParam addressParam, int requestCode, boolean newActivity)
            throws AddressException {
        // isAdded() guards the two getActivity() calls below, which would give null for a detached
        // fragment; a detached fragment makes the call a silent no-op.
        if (fragment != null && fragment.isAdded()) {
            ParamUtil.checkAddressParam(addressParam);
            Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
            intent.putExtra("ExtraAddressParam", addressParam);
            if (theme != null) {
                intent.putExtra("extraTheme", theme);
            }
            if (newActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // Starting through the fragment sends the result to the fragment's onActivityResult
            // rather than the host activity's.
            fragment.startActivityForResult(intent, requestCode);
            fragment.getActivity().overridePendingTransition(R.anim.one_address_bottom_in, 0);
        }
    }

    @Override
    public void setCommonAddress(Activity activity, AddressParam addressParam,
                                 int requestCode) throws AddressException {
        setCommonAddress(activity, addressParam, requestCode, true);
    }

    @Override
    public void setCommonAddress(Activity activity, AddressParam addressParam,
                                 int requestCode, boolean newActivity) throws AddressException {
        // Unlike selectAddress, a null addressParam is skipped here without reaching the
        // validation call, so it raises no AddressException.
        if (activity != null && addressParam != null) {
            ParamUtil.checkAddressParam(addressParam);
            Intent intent = new Intent(activity, CommonAddressActivity.class);
            intent.putExtra("ExtraAddressParam", addressParam);
            if (theme != null) {
                intent.putExtra("extraTheme", theme);
            }
            if (newActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            activity.startActivityForResult(intent, requestCode);
            // The common-address screen slides in from the right, while the address and city
            // pickers use the bottom-in animation.
            activity.overridePendingTransition(R.anim.one_address_right_in, 0);
        }
    }

    @Override
    public void setCommonAddress(Fragment fragment, AddressParam addressParam,
                                 int requestCode) throws AddressException {
        setCommonAddress(fragment, addressParam, requestCode, true);
    }

    @Override
    public void setCommonAddress(Fragment fragment, AddressParam addressParam,
                                 int requestCode, boolean newActivity) throws AddressException {
        // Needs an attached fragment and a non-null param; if either is missing, nothing happens.
        if (fragment != null && fragment.isAdded() && addressParam != null) {
            ParamUtil.checkAddressParam(addressParam);
            Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
            intent.putExtra("ExtraAddressParam", addressParam);
            if (theme != null) {
                intent.putExtra("extraTheme", theme);
            }
            if (newActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            fragment.startActivityForResult(intent, requestCode);
            fragment.getActivity().overridePendingTransition(R.anim.one_address_right_in, 0);
        }
    }

    @Override
    public void selectCity(Activity activity, CityParam cityParam, int requestCode) {
        selectCity(activity, cityParam, requestCode, true);
    }

    /**
     * Shared by both four-argument selectCity overloads, so the city screen's extras and flags are
     * set in one place. It receives "ExtraCityParam" and is never validated.
     */
    private Intent createCityIntent(Activity activity, CityParam cityParam, boolean newActivity) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", cityParam);
        if (theme !=  null) {
            intent.putExtra("extraTheme", theme);
        }
        if (newActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public void selectCity(Activity activity, CityParam cityParam, int requestCode, boolean newActivity) {
        if (activity != null) {
            // Only logs the parameters. No check is made, which is why selectCity declares no
            // AddressException.
            ParamUtil.printParamsPassFromProductToMapSdk(null, cityParam);
            activity.startActivityForResult(createCityIntent(activity, cityParam, newActivity), requestCode);
            activity.overridePendingTransition(R.anim.one_address_bottom_in, 0);
        }
    }

    @Override
    public void selectCity(Fragment fragment, CityParam cityParam, int requestCode) {
        selectCity(fragment, cityParam, requestCode, true);
    }

    @Override
    public void selectCity(Fragment fragment, CityParam cityParam, int requestCode, boolean newActivity) {
        if (fragment != null && fragment.isAdded()) {
            ParamUtil.printParamsPassFromProductToMapSdk(null, cityParam);
            fragment.startActivityForResult(
                    createCityIntent(fragment.getActivity(), cityParam, newActivity),
                    requestCode);
            fragment.getActivity().overridePendingTransition(R.anim.one_address_bottom_in, 0);
        }
    }

    @Override
    public void getPoiList(Context context, final AddressParam addressParam,
                           final ResultCallback<ArrayList<Address>> callback)
            throws AddressException {
        // A null context raises an unchecked NullPointerException here, not AddressException; only
        // getCommonAddressCache reports it as AddressException.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ParamUtil.checkAddressParam(addressParam);
        // A new model is made for each call, and nothing from it is kept on this object after the
        // request.
        final SelectAddressModel addressModel = new SelectAddressModel(context);
        addressModel.getPoiList(addressParam, new ResultCallback<RpcAddress>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void success(RpcAddress result) {
                handlePoiResult(result);
            }

            public void handlePoiResult(RpcAddress result) {
                // Merges the reply into one list. Example: result [A,B,C], cross [X], sub [S]
                // gives insertIndex 1, then [A,X,B,C] after the cross list, then [A,S,X,B,C]. The
                // sub list is inserted last at the same index, so it ends up ahead of the cross
                // list. With an empty result list the index is 0 and the output is [S,X].
                ArrayList<Address> arrayList = new ArrayList<Address>();
                if (result != null) {
                    arrayList.addAll(result.getResult());
                    // Index 1 when getResult() gave a head entry, else index 0.
                    int insertIndex = Math.min(1, arrayList.size());
                    if (!CollectionUtil.isEmpty(result.getCrossList())) {
                        arrayList.addAll(insertIndex, result.getCrossList());
                    }
                    if (!CollectionUtil.isEmpty(result.getSubPoiList())) {
                        arrayList.addAll(insertIndex, result.getSubPoiList());
                    }
                }
                if (callback != null) {
                    // A null reply still reaches the caller as an empty list, never null. This
                    // differs from the other query methods, which pass null.
                    callback.onSuccess(arrayList);
                }
            }

            @Override
            public void failure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                // A null exception is traced with an empty error text. The trace runs after the
                // caller's onFailure, so it still happens if the callback has already acted on the
                // failure.
                String errno = e == null ? "" : e.toString();
                TraceUtil.regoListFail(
                        addressParam.currentAddress, addressParam.targetAddress, addressParam.phoneNumber, errno);
            }
        });
    }

    @Override
    public void getRecommendPoiList(Context context, final AddressParam addressParam,
                                    final ResultCallback<ArrayList<Address>> callback)
            throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ParamUtil.checkAddressParam(addressParam);
        final SelectAddressModel addressModel = new SelectAddressModel(context);
        addressModel.getRecommendPoiList(addressParam, new ResultCallback<RpcRecommendAddress>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void success(RpcRecommendAddress result) {
                handleRecommendResult(result);
            }

            public void handleRecommendResult(RpcRecommendAddress result) {
                // Stays null on a null reply, so the caller's onSuccess can receive null.
                // Otherwise the model's list is passed on without being copied or filtered.
                ArrayList<Address> list = null;
                if (result != null) {
                    list = result.getResult();
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void failure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                String errno = e == null ? "" : e.toString();
                TraceUtil.recFail(addressParam.currentAddress, addressParam.phoneNumber, errno);
            }
        });
    }

    @Override
    public void getSuggestPoiList(Context context, final AddressParam addressParam,
                                  String keyword, final ResultCallback<ArrayList<Address>> callback)
            throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Suggestions use a separate validation method, so the rules the param must meet here can
        // differ from those for getPoiList and getRecommendPoiList.
        ParamUtil.checkSuggestAddressParam(addressParam);
        final SelectAddressModel addressModel = new SelectAddressModel(context);
        addressModel.getSuggestPoiList(addressParam, keyword, false, new ResultCallback<RpcAddress>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void success(RpcAddress result) {
               handleSuggestResult(result);
            }

            public void handleSuggestResult(RpcAddress result) {
                // A null reply is reported as a success with null, not as a failure.
                if (result == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result.getResult());
                }
            }

            @Override
            public void failure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                String errno = e == null ? "" : e.toString();
                TraceUtil.sugFail(addressParam.currentAddress, addressParam.phoneNumber, errno);
            }
        });
    }

    @Override
    public void getCommonAddress(Context context, AddressParam addressParam,
                                 final ResultCallback<ArrayList<CommonAddress>> callback)
            throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ParamUtil.checkGetCommonAddressParam(addressParam);
        SelectAddressModel addressModel = new SelectAddressModel(context);
        // This query's failure only forwards the exception; unlike the POI, recommend and suggest
        // queries, it writes no trace.
        addressModel.getCommonAddress(addressParam, new ResultCallback<RpcCommonAddress>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void success(RpcCommonAddress result) {
                handleCommonResult(result);
            }

            public void handleCommonResult(RpcCommonAddress result) {
                if (result == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                if (callback != null) {
                    // Hands over the reply's commonAddresses field as it is, which may itself be
                    // null.
                    callback.onSuccess(result.commonAddresses);
                }
            }

            @Override
            public void failure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void setCommonAddress(Context context, AddressParam addressParam, Address address,
                                 ResultCallback<RpcCommonAddress> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Set and delete check their arguments, then pass the caller's callback straight to the
        // model, so the caller receives the raw RpcCommonAddress and no failure trace is written.
        ParamUtil.checkSetCommonAddressParam(addressParam, address);
        SelectAddressModel addressModel = new SelectAddressModel(context);
        addressModel.setCommonAddress(addressParam, address, callback);
    }

    @Override
    public void deleteCommonAddress(Context context, AddressParam addressParam, String id,
                                    ResultCallback<RpcCommonAddress> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ParamUtil.checkDeleteCommonAddressParam(addressParam, id);
        SelectAddressModel addressModel = new SelectAddressModel(context);
        addressModel.deleteCommonAddress(addressParam, id, callback);
    }

    @Override
    public void getCityList(final Context context, final int productId,
            final boolean gatherHotCity, final boolean allShowCity,
            final ResultCallback<ArrayList<City>> callback) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        LogUtils.d("DidiAddressApiImpl",
                "productId:%d, gatherHotCity:%b, allShowCity:%b",
                productId, gatherHotCity, allShowCity);
        // This instance is used both to read the cache now and to write it when the reply arrives.
        // The request itself goes through a second CityModel made below.
        final CityModel cityModel = new CityModel(context);
        final RpcCities cities = cityModel.getCitiesCache();
        // The version is 0 when nothing is cached; otherwise it is the cached list's version. It
        // is sent with the request.
        int currentVersion = 0;
        if (cities != null) {
            currentVersion = cities.version;
        }
        new CityModel(context).getCityList(currentVersion, new ResultCallback<RpcCities>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void success(RpcCities result) {
                handleCitiesResult(result);
            }

            public void handleCitiesResult(RpcCities result) {
                // A null reply or one with no groups does not replace the cache. The caller gets
                // the cached cities filtered by productId and the two flags, or null if there is
                // no cache.
                if (result == null || CollectionUtil.isEmpty(result.groups)) {
                    // Fall back to the cached list, if there is one
                    if (callback != null) {
                        callback.onSuccess(cities == null ? null : cities.getCities(
                                context, productId, gatherHotCity, allShowCity));
                    }
                    return;
                }
                if (callback != null) {
                    // The caller receives the filtered list, while the cache is given the whole
                    // unfiltered reply. The cache is written after onSuccess returns, so an
                    // exception thrown by the callback would leave the cache unchanged.
                    callback.onSuccess(result.getCities(
                            context, productId, gatherHotCity, allShowCity));
                }
                // set cache
                cityModel.setCitiesCache(result);
            }

            @Override
            public void failure(IOException e) {
                if (callback != null) {
                    // A network failure only forwards the exception and does not fall back to the
                    // cached list, unlike the empty-reply case above.
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public ArrayList<CommonAddress> getCommonAddressCache(Context context, String userId)
            throws AddressException {
        // Runs at once and reads only the stored cache for this user, with no network call. Bad
        // input is reported as the checked AddressException rather than a NullPointerException.
        if (context == null) {
            throw new AddressException("context is null");
        }
        // TextUtils.isEmpty rejects both null and "" user ids.
        if (TextUtils.isEmpty(userId)) {
            throw new AddressException("userId is null");
        }
        SelectAddressModel addressModel = new SelectAddressModel(context);
        RpcCommonAddress result = addressModel.getCommonAddressCache(userId);
        // Returns null when there is no cache entry for the user, and otherwise the cached
        // commonAddresses field as it is.
        return result == null ? null : result.commonAddresses;
    }

}
