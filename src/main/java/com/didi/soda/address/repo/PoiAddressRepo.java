/*
 * Holds the current near-recommend address result as an observable value and refreshes it from the
 * server. A lookup point comes from a departure point set beforehand, the device's current
 * position, or a user-chosen point, and each goes through requestNearRecommend. That method's
 * callback publishes a success or error resource and updates the shared AddressService state:
 * pageIndex, loading and hasMore. changeAddress and changeHasAddress edit the held entity in place
 * and republish it with change status, while subscribeAddressInfo and getAddressResource expose
 * the same value converted to an address-only resource. onBecomeForeground locates again and, if
 * the held address was not replaced meanwhile, sets a message or suggested address on it.
 */
package com.didi.soda.address.repo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Action2;
import com.didi.app.nova.skeleton.repo.Action3;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.util.TextUtil;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.repo.Injectable;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.NearRecommendAddressEntity;
import com.didi.soda.customer.storage.ServerConfigStorage;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.util.StringUtils;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * 定位 以及 获取服务端地址
 */
@Injectable
public class PoiAddressRepo extends Repo<Resource2<NearRecommendAddressEntity>> {

    public static final String EXTENSION = "Extension";
    private static final String TAG = "PoiAddressRepo";

    /**
     * Set through setDepartureLatLng; refreshLocation uses it once in place of the device
     * location, then clears it.
     */
    private LatLng departureLatLng;
    // 定位精度阈值
    private final int accuracyLimit = 200;
    /**
     * Starts true and turns false only when refreshLocation consumes a departure point; read
     * through isFirstLocate.
     */
    private boolean firstLocate = true;

    /**
     * Obtained once per instance and shared by requestNearRecommend and onBecomeForeground.
     */
    private CustomerRpcService nearRecommendService = CustomerRpcFactory.getService();

    /**
     * Keeps any previously held entity inside the loading resource, so observers still have the
     * last data during a refresh.
     */
    public void setLoading() {
        if (getValue() == null) {
            setValue(Resource2.loading());
        } else {
            setValue(Resource2.loading(getValue().data));
        }
    }

    /**
     * With no prior value this publishes an error with an empty message; otherwise it uses error
     * code -1 and keeps the old entity as data.
     */
    public void setError() {
        Resource2<NearRecommendAddressEntity> value = getValue();
        if (value == null) {
            setValue(Resource2.error(""));
        } else {
            setValue(Resource2.error(-1, "", value.data));
        }
    }

    /**
     * Applies the suggested address from the held entity; with no value or no entity nothing
     * happens, and a null suggestion is ignored by changeAddress.
     */
    public void useSugAddress() {
        Resource2<NearRecommendAddressEntity> value = getValue();
        if (value != null && value.data != null) {
            changeAddress(value.data.sugAddress);
        }
    }

    public void changeAddress(@Nullable final AddressInfoEntity addressInfoEntity) {
        if (addressInfoEntity == null) {
            return;
        }
        // A manual change sets pageIndex to 3, the same value a user-chosen point gets, and
        // onBecomeForeground later branches on it.
        ManagerRegistry.getService(AddressService.class).getAddressState().pageIndex = 3;
        Logger2.log(TAG, "changeAddress addressInfoEntity=[" + addressInfoEntity.toString() + "]");
        NearRecommendAddressEntity data;
        // Reuses and mutates the held entity when one exists, so message, sugAddress and
        // hasAddress survive; only an empty repo gets a fresh entity.
        Resource2<NearRecommendAddressEntity> value = getValue();
        if (value != null && value.data != null) {
            data = value.data;
        } else {
            data = new NearRecommendAddressEntity();
        }
        data.address = addressInfoEntity;
        // Change status is mapped to loading by convertAddressResource for address subscribers.
        setValue(Resource2.change(data));
    }

    public void changeHasAddress(boolean hasAddress) {
        Logger2.log(TAG, "changeHasAddress hasAddress=[" + hasAddress + "]");
        NearRecommendAddressEntity data;
        // Same in-place update as changeAddress, touching only hasAddress and leaving pageIndex
        // alone.
        Resource2<NearRecommendAddressEntity> value = getValue();
        if (value != null && value.data != null) {
            data = value.data;
        } else {
            data = new NearRecommendAddressEntity();
        }
        data.hasAddress = hasAddress;
        setValue(Resource2.change(data));
    }

    //-----------------------------定位为起点------------------------

    public void refreshLocation() {
        // True when the point came from setDepartureLatLng rather than from the device.
        boolean byOriginalSource = false;
        LatLng latLng = departureLatLng;
        if (latLng == null) {
            latLng = LocationUtil.getCurrentLatLng();
        } else {
            byOriginalSource = true;
            Logger2.log(TAG, "Use DepartureLatLng.");
            // Cleared so the next call falls back to the device location.
            departureLatLng = null; // Clear departureLatLng after used
            firstLocate = false;
        }
        // With no departure point and no current location, nothing is requested and the held value
        // stays as it is.
        if (latLng == null) {
            return;
        }
        boolean hasExistedAddress = false;
        // The accuracy check applies only to device locations. For example, an accuracy of 350
        // exceeds the 200 limit and sets hasMore true, while 50 leaves it false. A departure point
        // always leaves hasMore false.
        if (!byOriginalSource) {
            DIDILocation lastKnownLocation = LocationUtil.getLastKnownLocation();
            if (lastKnownLocation != null) {
                hasExistedAddress = lastKnownLocation.getAccuracy() > accuracyLimit;
            }
        }
        ManagerRegistry.getService(AddressService.class).getAddressState().hasMore = hasExistedAddress;
        // isChange is false here, so on success pageIndex depends on whether the result is a POI.
        requestNearRecommend(latLng, false);
    }

    //-----------------------------用户选择为起点------------------------
    public void refreshByLatLng(@Nullable LatLng choiceLatLng) {
        // A null choice is ignored without touching state.
        if (choiceLatLng == null) {
            return;
        }
        // isChange is true, so a successful result sets pageIndex to 3.
        requestNearRecommend(choiceLatLng, true);
    }

    /**
     * Requests near-recommend data for the point, passing longitude before latitude. A result with
     * an address sets pageIndex (3 when isChange, otherwise 2 for a POI result and 1 for a non-POI
     * result), sets loading when a suggestion or message is present, and publishes success. A
     * result without an address, or an RPC failure, goes through setError, which keeps the old
     * entity.
     */
    private void requestNearRecommend(@NonNull LatLng latLng, final boolean isChange) {
        nearRecommendService.getNearRecommendAddress(latLng.longitude, latLng.latitude, new RpcCallback<NearRecommendAddressEntity>() {
            @Override
            public void onRpcSuccess(NearRecommendAddressEntity data, long timestamp) {
                if (data != null && data.address != null) {
                    AddressService.AddressState state = ManagerRegistry.getService(AddressService.class).getAddressState();
                    if (isChange) {
                        state.pageIndex = 3;
                    } else if (data.isPoi) {
                        state.pageIndex = 2;
                    } else {
                        state.pageIndex = 1;
                    }
                    state.loading = data.sugAddress != null || !TextUtil.isEmpty(data.message);
                    setValue(Resource2.success(data));
                } else {
                    // A response lacking an address is reported with the returned data attached
                    // before the error is published.
                    ErrorTracker.builder("soda_c_server_exceptions").
                            setErrorLevel("warning").setModule("address").
                            setErrorType("null").setErrorMsg("/address/nearRecommend 返回结果不包含 address").
                            addParam("content_data", data).build().report();
                    setError();
                }
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                super.onRpcFailure(e);
                setError();
            }
        });
    }

    /**
     * Takes effect only on the next refreshLocation call, which consumes and clears it.
     */
    public void setDepartureLatLng(LatLng departureLatLng) {
        this.departureLatLng = departureLatLng;
    }

    public boolean isFirstLocate() {
        return firstLocate;
    }

    /**
     * like {@link android.arch.lifecycle.LiveData#getValue()} 方法，不需要区分上下游
     */
    @Nullable
    public Resource2<AddressInfoEntity> getAddressResource() {
        // Returns null before anything has been published; otherwise it returns the same
        // conversion that subscribers receive.
        Resource2<NearRecommendAddressEntity> resource2 = getValue();
        if (resource2 == null) {
            return null;
        }
        return convertAddressResource(resource2);
    }

    /**
     * 重新定位并从服务器获取 NearRecommend 数据，地址变化时更新提示信息。
     */
    public void onBecomeForeground(long timestamp) {
        // Skipped entirely once the shared state is marked loaded.
        if (ManagerRegistry.getService(AddressService.class).getAddressState().loaded) {
            return;
        }
        if (getValue() == null) {
            // A foreground refresh expects a value to be held already, so its absence is reported
            // at error level.
            ErrorTracker.builder("soda_c_address").
                    setModule("address").setErrorLevel("error").
                    setErrorType("null").
                    setErrorMsg("onBecomeForeground 时 PoiAddress 的Resource 为 null").build().report();
            return;
        }
        NearRecommendAddressEntity nearRecommendAddressEntity = getValue().data;
        if (nearRecommendAddressEntity == null) {
            return;
        }
        // Captured by reference; the callback later compares it with == to tell whether the
        // address was replaced while the request was in flight.
        final AddressInfoEntity currentAddress = nearRecommendAddressEntity.address;
        if (currentAddress == null) {
            return;
        }
        LocationUtil.requestLocation(new LocationUtil.LocationCallback() {
            @Override
            public void onLocationReceived(LatLng latLng) {
                nearRecommendService.getNearRecommendAddress(latLng.longitude, latLng.latitude, new RpcCallback<NearRecommendAddressEntity>() {
                    @Override
                    public void onRpcSuccess(NearRecommendAddressEntity data, long timestamp) {
                        if (data != null && data.address != null) {
                            // Read again at callback time. If changeAddress installed a different
                            // address object meanwhile, the check below fails and the result is
                            // dropped.
                            NearRecommendAddressEntity nearRecommend = getValue().data;
                            if (nearRecommend != null && nearRecommend.address == currentAddress) {
                                AddressInfoEntity address = data.address;
                                AddressService.AddressState state = ManagerRegistry.getService(AddressService.class).getAddressState();
                                String message = null;
                                AddressInfoEntity sugAddress = null;
                                ServerConfigStorage configStorage = EventBus2.get(ServerConfigStorage.class);
                                // Threshold compared against calculateDistance. For example, with
                                // a configured value of 500 and a computed distance of 800, the
                                // message is set; at 300 it is not.
                                int distance = configStorage.getConfig().getAddressRefreshDistance();
                                // Branches on the pageIndex left by the last request or address
                                // change. Any other value sets neither message nor suggestion,
                                // which clears both below.
                                switch (state.pageIndex) {
                                    case 1: {
                                        // For a POI result the new and current addresses are
                                        // compared by distance; otherwise a differing aid,
                                        // compared null-safely, sets the message.
                                        if (data.isPoi) {
                                            double d = LocationUtil.calculateDistance(address.poiLng, address.poiLat, currentAddress.poiLng, currentAddress.poiLat);
                                            if (d > distance) {
                                                message = AppContextHolder.getAppContext().getResources().getString(R.string.address_move_when_in_background);
                                            }
                                        } else {
                                            boolean isSame = StringUtils.equalsNullSafe(data.address.aid, currentAddress.aid);
                                            if (!isSame) {
                                                message = AppContextHolder.getAppContext().getResources().getString(R.string.address_move_when_in_background);
                                            }
                                        }
                                    }
                                    break;
                                    case 2: {
                                        // A POI result is judged by distance. A non-POI result
                                        // with more than one nearby address sets the message, and
                                        // one with at most one nearby address takes the server's
                                        // suggestion instead.
                                        if (data.isPoi) {
                                            double d = LocationUtil.calculateDistance(address.poiLng, address.poiLat, currentAddress.poiLng, currentAddress.poiLat);
                                            if (d > distance) {
                                                message = AppContextHolder.getAppContext().getResources().getString(R.string.address_move_when_in_background);
                                            }
                                        } else if (data.nearAddressNum > 1) {
                                            message = AppContextHolder.getAppContext().getResources().getString(R.string.address_move_when_in_background);
                                        } else {
                                            sugAddress = data.sugAddress;
                                        }
                                    }
                                    break;
                                    case 3: {
                                        // Only non-POI results are compared here, by aid; a POI
                                        // result sets nothing.
                                        if (!data.isPoi) {
                                            boolean isSame = StringUtils.equalsNullSafe(data.address.aid, currentAddress.aid);
                                            if (!isSame) {
                                                message = AppContextHolder.getAppContext().getResources().getString(R.string.address_move_when_in_background);
                                            }
                                        }
                                    }
                                    break;
                                }

                                // Overwrites message and suggestion even when both are null, so
                                // older prompts are cleared; the held address itself is not
                                // replaced.
                                nearRecommend.message = message;
                                nearRecommend.sugAddress = sugAddress;
                                nearRecommend.hasAddress = data.hasAddress;
                                // Derived the same way as in requestNearRecommend: true when there
                                // is a suggestion or a non-empty message.
                                state.loading = sugAddress != null || !TextUtil.isEmpty(message);
                                setValue(Resource2.change(nearRecommend));

                            }
                        } else {
                            // Here the problem is only reported; unlike requestNearRecommend, the
                            // held value is not switched to error.
                            ErrorTracker.builder("soda_c_server_exceptions").
                                    setErrorLevel("warning").setModule("address").
                                    setErrorMsg("/address/nearRecommend 返回结果不包含 address").
                                    addParam("content_data", data).build().report();
                        }
                    }

                    @Override
                    public void onRpcFailure(SFRpcException e) {
                        // Failure only goes to the base callback, and the held value is left
                        // unchanged.
                        super.onRpcFailure(e);
                    }
                });
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    /**
     * NearRecommendAddressEntity convert to AddressInfoEntity
     */
    @NonNull
    private Resource2<AddressInfoEntity> convertAddressResource(@NonNull Resource2<NearRecommendAddressEntity> resource) {
        // Maps the status. Change becomes loading with extras, loading stays loading without
        // extras, success with an address stays success with extras, and error keeps its code,
        // message, data and extras.
        Resource2<AddressInfoEntity> addressResource = null;
        NearRecommendAddressEntity data = resource.data;
        AddressInfoEntity addressInfoFromNearRecommend = null;
        if (data != null) {
            addressInfoFromNearRecommend = data.address;
        }
        switch (resource.status) {
            case CHANGE:
                addressResource = Resource2.loading(addressInfoFromNearRecommend, resource.extras);
                break;
            case LOADING:
                addressResource = Resource2.loading(addressInfoFromNearRecommend);
                break;
            case SUCCESS:
                if (addressInfoFromNearRecommend != null) {
                    addressResource = Resource2.success(addressInfoFromNearRecommend, resource.extras);
                    break;
                }
            // Reached by any unlisted status, and by success without an address through
            // fall-through from the case above; it reports the problem and returns an error
            // without data.
            default:
                ErrorTracker.builder("soda_c_data_exceptions").
                        setErrorLevel("warning").setModule("address").
                        setErrorMsg("convertAddressInfoFromNearRecommend 数据 数据转换异常").
                        addParam("content_data", data + "").build().report();
                addressResource = Resource2.error("");
                break;
            case ERROR:
                addressResource = Resource2.error(resource.code, resource.message, addressInfoFromNearRecommend, resource.extras);
                break;
        }
        return addressResource;
    }

    /**
     * Subscribes to the upstream value but delivers the converted address resource to the given
     * action.
     */
    public Subscription subscribeAddressInfo(ScopeContext owner, final Action<Resource2<AddressInfoEntity>> action) {
        return super.subscribe(owner, new Action3<Resource2<NearRecommendAddressEntity>, Resource2<AddressInfoEntity>>() {

            @Override
            protected boolean filter(@Nullable Resource2<NearRecommendAddressEntity> upstreamResource2) {
                // Null upstream values are dropped before conversion, which requires a non-null
                // resource.
                return upstreamResource2 != null;
            }

            @NonNull
            @Override
            protected Resource2<AddressInfoEntity> before(@NonNull Resource2<NearRecommendAddressEntity> upstreamResource) {
                return convertAddressResource(upstreamResource);
            }

            @Override
            protected void call(@NonNull Resource2<AddressInfoEntity> downstreamResource, Subscription scope) {
                // Dispatches by the action's concrete interface; an action that is neither Action1
                // nor Action2 receives nothing.
                if (action != null) {
                    if (action instanceof Action1) {
                        ((Action1) action).call(downstreamResource);
                    } else if (action instanceof Action2) {
                        ((Action2) action).call(downstreamResource, scope);
                    }
                }
            }

            @Override
            public int hashCode() {
                // The wrapper takes its hash from the wrapped action, and equals compares hashes,
                // so two wrappers around the same action compare equal.
                return action.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                return hashCode() == obj.hashCode();
            }
        });
    }
}
