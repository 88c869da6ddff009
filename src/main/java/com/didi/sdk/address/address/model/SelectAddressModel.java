/*
 * Builds request parameter maps for POI list, recommendation, keyword-suggestion and upload calls.
 * Each map passes through ParamUtil.addCommonParams to an RpcAddressService at the POI service
 * URL, and the caller's listener is attached unchanged. Common addresses are fetched, saved and
 * deleted through RpcCommonAddressService, and each success path rewrites a per-uid JSON entry in
 * PoiStore before it calls the caller's callback. Saves and deletes patch that cached list locally
 * by name rather than fetching it again. Two more kinds of PoiStore entry hold a most-recent-first
 * list of selected addresses and recommendation lists keyed by query and request type.
 */
package com.didi.sdk.address.address.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.entity.DeleteHomeAndCompanyAddress;
import com.didi.sdk.address.address.net.RpcAddressService;
import com.didi.sdk.address.address.net.RpcCommonAddressService;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.address.util.NetCenter;
import com.didi.sdk.address.util.ParamUtil;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sdk.poibase.store.PoiStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * All cached state lives in PoiStore under string keys. The model itself keeps nothing beyond the
 * two key constants, so every read deserializes fresh objects from stored JSON.
 */
public class SelectAddressModel extends BaseModel implements ISelectAddressModel {

    /**
     * Prefix for the per-user common-address cache key. The uid is appended directly, so uid "42"
     * gives key "ADDRESS42" and a null uid gives "ADDRESSnull".
     */
    private final String addressKeyPrefix = "ADDRESS";

    /**
     * Single store key for the recent-selection list; no uid is part of it, so one list serves
     * every uid.
     */
    private final String selectedAddressesKey = "SELECTED_ADDRESSES";

    public SelectAddressModel(Context context) {
        super(context);
    }

    /**
     * When param is null it returns without calling the listener, so the caller gets no callback
     * at all. Otherwise the built map and the listener go straight to the POI service, and the
     * listener receives the service's result as is.
     */
    @Override
    public void getPoiList(final AddressParam param, final ResultCallback<RpcAddress> listener) {
        if (param == null) {
            return;
        }

        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("if_version", 1);
        paramsMap.put("passengerid", param.uid);
        paramsMap.put("token", param.token);
        paramsMap.put("phone", param.phoneNumber);
        paramsMap.put("productid", param.productid);
        paramsMap.put("acckey", param.accKey);
        paramsMap.put("maptype", param.mapType);
        paramsMap.put("sdkmaptype", param.sdkMapType);
        // Location fields, including provider and accuracy, are sent only when a current address
        // exists. Otherwise those keys are absent from the map rather than present with null
        // values.
        if (param.currentAddress != null) {
            paramsMap.put("plat", param.currentAddress.latitude);
            paramsMap.put("plng", param.currentAddress.longitude);
            paramsMap.put("loc_provider", param.currentAddress.provider);
            paramsMap.put("loc_accuracy", param.currentAddress.accuracy);
        }
        // The target address supplies the from_ coordinates. Unlike the recommend and suggest
        // queries, no cityid is sent here.
        if (param.targetAddress != null) {
            paramsMap.put("from_lat", param.targetAddress.latitude);
            paramsMap.put("from_lng", param.targetAddress.longitude);
        }

        RpcAddressService service = getService(RpcAddressService.class, NetCenter.getPoiServiceUrl());
        // The service receives the map returned by ParamUtil.addCommonParams, not the bare map
        // built above.
        service.getPoiList(ParamUtil.addCommonParams(getContext(), paramsMap), listener);
    }

    /**
     * Has the same null-param early return as getPoiList, with no callback. It differs by sending
     * only lat/lng for the current address, cityid from the target address, and qtype from
     * param.getQueryType().
     */
    @Override
    public void getRecommendPoiList(final AddressParam param,
                                    final ResultCallback<RpcRecommendAddress> listener) {
        if (param == null) {
            return;
        }
        final HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("if_version", 1);
        paramMap.put("passengerid", param.uid);
        paramMap.put("token", param.token);
        paramMap.put("phone", param.phoneNumber);
        paramMap.put("productid", param.productid);
        paramMap.put("acckey", param.accKey);
        paramMap.put("maptype", param.mapType);
        paramMap.put("sdkmaptype", param.sdkMapType);
        if (param.currentAddress != null) {
            paramMap.put("plat", param.currentAddress.latitude);
            paramMap.put("plng", param.currentAddress.longitude);
        }
        if (param.targetAddress != null) {
            paramMap.put("from_lat", param.targetAddress.latitude);
            paramMap.put("from_lng", param.targetAddress.longitude);
            paramMap.put("cityid", param.targetAddress.cityId);
        }
        paramMap.put("qtype", param.getQueryType());

        RpcAddressService rpcAddressService = getService(RpcAddressService.class, NetCenter.getPoiServiceUrl());
        rpcAddressService.getRecommendPoiList(ParamUtil.addCommonParams(getContext(), paramMap), listener);
    }

    /**
     * keyWord is sent as query exactly as given; a null keyword is still put, since HashMap
     * accepts null values. manSearch becomes an int flag, so true gives mansearch=1 and false
     * gives 0.
     */
    @Override
    public void getSuggestPoiList(final AddressParam param, final String keyWord, final boolean manSearch,
                                  final ResultCallback<RpcAddress> listener) {
        if (param == null) {
            return;
        }

        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("if_version", 1);
        paramsMap.put("passengerid", param.uid);
        paramsMap.put("token", param.token);
        paramsMap.put("phone", param.phoneNumber);
        paramsMap.put("productid", param.productid);
        paramsMap.put("acckey", param.accKey);
        paramsMap.put("qtype", param.getQueryType());
        paramsMap.put("query", keyWord);
        paramsMap.put("maptype", param.mapType);
        paramsMap.put("sdkmaptype", param.sdkMapType);
        paramsMap.put("mansearch", manSearch ? 1 : 0);
        if (param.currentAddress != null) {
            paramsMap.put("plat", param.currentAddress.latitude);
            paramsMap.put("plng", param.currentAddress.longitude);
        }
        if (param.targetAddress != null) {
            paramsMap.put("from_lat", param.targetAddress.latitude);
            paramsMap.put("from_lng", param.targetAddress.longitude);
            paramsMap.put("cityid", param.targetAddress.cityId);
        }

        RpcAddressService service = getService(RpcAddressService.class, NetCenter.getPoiServiceUrl());
        service.getSuggestPoiList(ParamUtil.addCommonParams(getContext(), paramsMap), listener);
    }

    /**
     * Reports a chosen pair of addresses, with the target address as from_ fields and endAddress
     * as to_ fields. Each text field becomes an empty string when null or empty, so whenever its
     * address is present the key always holds a string.
     */
    @Override
    public void uploadPoi(final AddressParam param, final Address endAddress,
                          final ResultCallback<String> listener) {
        if (param == null) {
            return;
        }
        final HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("if_version", 1);
        if (param.currentAddress != null) {
            paramMap.put("plat", param.currentAddress.latitude);
            paramMap.put("plng", param.currentAddress.longitude);
        }
        if (param.targetAddress != null) {
            paramMap.put("from_displayname", TextUtils.isEmpty(param.targetAddress.getDisplayName()) ? ""
                    : param.targetAddress.getDisplayName());
            paramMap.put("from_address", TextUtils.isEmpty(param.targetAddress.getAddress()) ? ""
                    : param.targetAddress.getAddress());
            paramMap.put("from_lat", param.targetAddress.latitude);
            paramMap.put("from_lng", param.targetAddress.longitude);
            paramMap.put("from_uid", TextUtils.isEmpty(param.targetAddress.uid) ? "" : param.targetAddress.uid);
            paramMap.put("from_srctag",
                    TextUtils.isEmpty(param.targetAddress.srcTag) ? "" : param.targetAddress.srcTag);
        }

        // Here cityid comes from the end address, not the target one. If endAddress is null,
        // neither cityid nor any to_ key is sent.
        if (endAddress != null) {
            paramMap.put("cityid", endAddress.cityId);
            paramMap.put("to_displayname", TextUtils.isEmpty(endAddress.getDisplayName()) ? ""
                    : endAddress.getDisplayName());
            paramMap.put("to_address", TextUtils.isEmpty(endAddress.getAddress()) ? ""
                    : endAddress.getAddress());
            paramMap.put("to_lat", endAddress.latitude);
            paramMap.put("to_lng", endAddress.longitude);
            paramMap.put("to_uid", TextUtils.isEmpty(endAddress.uid) ? "" : endAddress.uid);
            paramMap.put("srctag", TextUtils.isEmpty(endAddress.srcTag) ? "" : endAddress.srcTag);
        }
        // inputtime is in whole seconds by integer division, so 12345678 ms becomes 12345.
        paramMap.put("inputtime", System.currentTimeMillis() / 1000);
        paramMap.put("passengerid", param.uid);
        paramMap.put("productid", param.productid);
        paramMap.put("acckey", param.accKey);
        paramMap.put("maptype", param.mapType);
        paramMap.put("orderType", "-1");
        paramMap.put("token", param.token);
        paramMap.put("phone", param.phoneNumber);

        RpcAddressService rpcAddressService = getService(RpcAddressService.class,
                NetCenter.getPoiServiceUrl());
        rpcAddressService.uploadPoi(ParamUtil.addCommonParams(getContext(), paramMap), listener);
    }

    /**
     * Fetches the saved common addresses. On success it overwrites the uid's cache entry with the
     * whole reply before forwarding it, so getCommonAddressCache already sees the new data when
     * callback.onSuccess runs. param is dereferenced without a check and must be non-null.
     */
    @Override
    public void getCommonAddress(final AddressParam param,
                                 final ResultCallback<RpcCommonAddress> callback) {
        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("if_version", "2.0.1");
        paramsMap.put("token", param.token);

        paramsMap.put("maptype", param.mapType);
        // qtype follows param.getQueryType() only for addressType 1 or 2; any other type sends 8.
        if (param.addressType == 1 || param.addressType == 2) {
            paramsMap.put("qtype", param.getQueryType());
        } else {
            paramsMap.put("qtype", 8);
            Logger.t("添加了QType 未知");
        }

        // The same merged map is passed as both the first and the second argument of
        // getCommonAddress.
        HashMap<String, Object> commonParamsMap = ParamUtil.addCommonParams(getContext(), paramsMap);
        getService(RpcCommonAddressService.class, NetCenter.getUrl())
                .getCommonAddress(commonParamsMap,
                        commonParamsMap, new ResultCallback<RpcCommonAddress>() {
                            @Override
                            public void success(RpcCommonAddress rpcCommonAddress) {
                                handleCommonAddressResult(rpcCommonAddress);
                            }

                            @Override
                            public void failure(IOException exception) {
                                if (callback != null) {
                                    callback.onFailure(exception);
                                }
                            }

                            // The reply is cached without its errno being checked, unlike the save
                            // path in setCommonAddress.
                            private void handleCommonAddressResult(
                                    RpcCommonAddress rpcCommonAddress) {
                                LogUtils.d("TAG_ADDRESS", "Get rpcCommonAddress:%s",
                                        rpcCommonAddress);

                                setCommonAddressCache(param.uid, rpcCommonAddress);

                                if (callback != null) {
                                    callback.onSuccess(rpcCommonAddress);
                                }
                            }
                        });
    }

    /**
     * Saves an address and, once the server accepts it, updates the local cache itself instead of
     * fetching it again. addressType 3 or 4 picks the name string resource. Any other type sends
     * no name key, so paramsMap.get("name") is null: no cached entry matches for removal, and the
     * added entry has a null name.
     */
    @Override
    public void setCommonAddress(final AddressParam param, final Address address,
                                 final ResultCallback<RpcCommonAddress> callback) {
        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("if_version", "2.0.1");
        Logger.t("update 接口添加了 if_version");
        Logger.t("添加了UID");
        paramsMap.put("token", param.token);
        paramsMap.put("maptype", param.mapType);
        // A null address sends only token, maptype and name. The cache step then removes the named
        // entry without adding a new one.
        if (address != null) {
            paramsMap.put("cityid", address.cityId);
            paramsMap.put("cotype", address.cotype);
            paramsMap.put("displayname", address.getDisplayName());
            paramsMap.put("addr", address.getAddress());
            paramsMap.put("lat", address.latitude);
            paramsMap.put("lng", address.longitude);
            paramsMap.put("uid", address.uid);
            paramsMap.put("srctag", address.srcTag);
        }

        if (param.addressType == 3) {
            paramsMap.put("name", getContext().getString(R.string.one_address_home_param));
        } else if (param.addressType == 4) {
            paramsMap.put("name", getContext().getString(R.string.one_address_company_param));
        }

        getService(RpcCommonAddressService.class, NetCenter.getUrl())
                .setCommonAddress(ParamUtil.addCommonParams(getContext(), paramsMap),
                        new ResultCallback<String>() {
                            @Override
                            public void success(String msg) {
                                // Only the reply's errno is read: a non-zero one is a refused save,
                                // which fails and leaves the cache. Otherwise the cache entry is
                                // rebuilt locally from the address that was sent.
                                RpcCommonAddress reply = null;
                                // A malformed reply leaves reply null, which counts as success, so
                                // the cache is still updated.
                                try {
                                    reply = new Gson().fromJson(msg, RpcCommonAddress.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (reply != null && reply.errno != 0) {
                                    // The failure goes to callback.onFailure with the code in the
                                    // message; errno 101 gives "errno 101".
                                    failure(new IOException("errno " + reply.errno));
                                    return;
                                }
                                updateCommonAddressCache(msg);
                            }

                            @Override
                            public void failure(IOException exception) {
                                if (callback != null) {
                                    callback.onFailure(exception);
                                }
                            }

                            // msg is not read here. The entry is built from the address and name
                            // captured from the enclosing call.
                            private void updateCommonAddressCache(String msg) {
                                // Starts from the current cache so that entries with other names
                                // survive. A missing or unreadable cache starts an empty reply
                                // with errno 0.
                                RpcCommonAddress rpcAddress = getCommonAddressCache(param.uid);
                                if (rpcAddress == null) {
                                    rpcAddress = new RpcCommonAddress();
                                    rpcAddress.errno = 0;
                                }
                                if (rpcAddress.commonAddresses == null) {
                                    rpcAddress.commonAddresses = new ArrayList<>();
                                }

                                // For a non-null name this removes every entry with that name,
                                // duplicates included, so after the add the list holds at most one
                                // entry for it.
                                Iterator<CommonAddress> iter = rpcAddress.commonAddresses.iterator();
                                while (iter.hasNext()) {
                                    CommonAddress each = iter.next();
                                    if (each != null && !TextUtils.isEmpty(each.name)
                                            && each.name.equals(paramsMap.get("name"))) {
                                        iter.remove();
                                    }
                                }

                                if (address != null) {
                                    CommonAddress commonAddress = new CommonAddress();
                                    commonAddress.cityId = address.cityId;
                                    commonAddress.cityName = address.cityName;
                                    commonAddress.name = (String) paramsMap.get("name");
                                    commonAddress.displayName = address.getDisplayName();
                                    commonAddress.address = address.getAddress();
                                    // addressDetail joins address and display name with a pipe, so
                                    // "12 Main St" and "Library" give "12 Main St|Library". A null
                                    // part becomes the text "null".
                                    commonAddress.addressDetail = commonAddress.address + "|"
                                            + commonAddress.displayName;

                                    commonAddress.latitude = address.latitude;
                                    commonAddress.longitude = address.longitude;

                                    // The entry is appended, so a re-saved name moves to the end
                                    // of the list.
                                    rpcAddress.commonAddresses.add(commonAddress);
                                }

                                // The cache is written before the callback, so a listener that
                                // reads the cache sees the change.
                                setCommonAddressCache(param.uid, rpcAddress);

                                if (callback != null) {
                                    callback.onSuccess(rpcAddress);
                                }
                            }
                        });
    }

    /**
     * addressType is sent as the name key and is also the name matched when pruning the cache.
     * callback.onSuccess receives the pruned cached list, not the server's reply object.
     */
    @Override
    public void deleteCommonAddress(final AddressParam param, final String addressType,
                                    final ResultCallback<RpcCommonAddress> callback) {
        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("if_version", "2.0.1");
        paramsMap.put("token", param.token);
        paramsMap.put("name", addressType);

        getService(RpcCommonAddressService.class, NetCenter.getUrl())
                .deleteAddress(ParamUtil.addCommonParams(getContext(), paramsMap),
                        new ResultCallback<DeleteHomeAndCompanyAddress>() {
                            @Override
                            public void success(DeleteHomeAndCompanyAddress rpcAddressInfo) {
                                removeCommonAddressFromCache(rpcAddressInfo);
                            }

                            @Override
                            public void failure(IOException exception) {
                                if (callback != null) {
                                    callback.onFailure(exception);
                                }
                            }

                            private void removeCommonAddressFromCache(
                                    DeleteHomeAndCompanyAddress rpcAddressInfo) {
                                // As in setCommonAddress, a missing cache becomes an empty errno-0
                                // reply. Deleting when nothing is cached therefore still writes
                                // and returns an empty list.
                                RpcCommonAddress rpcAddress = getCommonAddressCache(param.uid);
                                if (rpcAddress == null) {
                                    rpcAddress = new RpcCommonAddress();
                                    rpcAddress.errno = 0;
                                }
                                if (rpcAddress.commonAddresses == null) {
                                    rpcAddress.commonAddresses = new ArrayList<>();
                                }

                                Iterator<CommonAddress> iter = rpcAddress.commonAddresses.iterator();
                                while (iter.hasNext()) {
                                    CommonAddress each = iter.next();
                                    if (each != null && !TextUtils.isEmpty(each.name)
                                            && each.name.equals(paramsMap.get("name"))) {
                                        iter.remove();
                                    }
                                }

                                setCommonAddressCache(param.uid, rpcAddress);

                                if (callback != null) {
                                    callback.onSuccess(rpcAddress);
                                }
                            }
                        });
    }

    /**
     * Returns null when nothing is stored for the uid or when the stored JSON fails to parse. The
     * parse error is printed, not thrown.
     */
    @Override
    public RpcCommonAddress getCommonAddressCache(String uid) {
        RpcCommonAddress rpcAddress = null;
        String rpcCommonAddressJson = PoiStore.getInstance(getContext())
                .getString(addressKeyPrefix + uid, "");
        if (!TextUtils.isEmpty(rpcCommonAddressJson)) {
            Gson gson = new Gson();
            try {
                rpcAddress = gson.fromJson(rpcCommonAddressJson, RpcCommonAddress.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return rpcAddress;
    }

    /**
     * Replaces the uid's entry with the whole serialized object, with no merge. A caller that
     * changes one entry must read, edit and write back, as setCommonAddress does.
     */
    @Override
    public void setCommonAddressCache(String uid, RpcCommonAddress rpcCommonAddress) {
        Gson gson = new Gson();
        PoiStore.getInstance(getContext()).putAndSave(addressKeyPrefix + uid,
                gson.toJson(rpcCommonAddress));
    }

    /**
     * Keeps a most-recent-first list of picked addresses, deduplicated by display name and capped
     * at 15. An address missing its display name or address text is ignored without touching the
     * stored list.
     */
    @Override
    public void putSelectedAddressCache(Address selectedAddress) {
        if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.getDisplayName())
                || TextUtils.isEmpty(selectedAddress.getAddress())) {
            return;
        }

        ArrayList<Address> addresses = getSelectedAddressesCache();
        if (addresses == null) {
            addresses = new ArrayList<Address>();
        }

        // Earlier entries with the same display name are removed, so picking one again moves it to
        // the front instead of adding a copy. Null entries are left in place.
        Iterator<Address> iter = addresses.iterator();
        while (iter.hasNext()) {
            Address address = iter.next();
            String displayName = address != null ? address.getDisplayName() : null;
            if (displayName != null && displayName.equals(selectedAddress.getDisplayName())) {
                iter.remove();
            }
        }

        addresses.add(0, selectedAddress);
        // With 15 stored and a new name, the list reaches 16, and only indices 0 to 14 are saved,
        // which drops the oldest.
        int limitCount = 15;
        if (addresses.size() > limitCount) {
            saveSelectedAddresses(addresses.subList(0, limitCount));
        } else {
            saveSelectedAddresses(addresses);
        }
    }

    /**
     * Serializes whatever list it is given, including a subList view, as one JSON array under the
     * shared key.
     */
    private void saveSelectedAddresses(List<Address> addresses) {
        Gson gson = new Gson();
        PoiStore.getInstance(getContext()).putAndSave(selectedAddressesKey,
                gson.toJson(addresses));
    }

    /**
     * Returns null, not an empty list, when nothing is stored or parsing fails;
     * putSelectedAddressCache copes by starting a new list.
     */
    @Override
    public ArrayList<Address> getSelectedAddressesCache() {
        ArrayList<Address> addresses = null;
        String addressesJson = PoiStore.getInstance(getContext())
                .getString(selectedAddressesKey, "");
        if (!TextUtils.isEmpty(addressesJson)) {
            Gson gson = new Gson();
            try {
                addresses = gson.fromJson(addressesJson,
                        new TypeToken<ArrayList<Address>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return addresses;
    }

    /**
     * A null list deletes the entry rather than storing "null", so a later read returns null.
     */
    @Override
    public void setRecommendPoiCache(int qType, int requestType,
                                     ArrayList<Address> tagAddresses) {
        // The two ints are appended directly, so qType 1 with requestType 2 gives key
        // "RECOMMEND_POI12".
        String key = "RECOMMEND_POI" + qType + requestType;
        PoiStore poiStore = PoiStore.getInstance(getContext());
        if (tagAddresses == null) {
            poiStore.remove(key);
        } else {
            poiStore.putAndSave(key, new Gson().toJson(tagAddresses));
        }
    }

    /**
     * Uses the same key form as setRecommendPoiCache. It returns null when the entry is missing,
     * was removed by a null save, or fails to parse.
     */
    @Override
    public ArrayList<Address> getRecommendPoisCache(int qType, int requestType) {
        ArrayList<Address> addresses = null;
        String addressesJson = PoiStore.getInstance(getContext())
                .getString("RECOMMEND_POI" + qType + requestType, "");
        if (!TextUtils.isEmpty(addressesJson)) {
            Gson gson = new Gson();
            try {
                addresses = gson.fromJson(addressesJson,
                        new TypeToken<ArrayList<Address>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return addresses;
    }
}
