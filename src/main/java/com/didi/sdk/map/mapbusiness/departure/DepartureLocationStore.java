/*
 * Process-wide singleton for the chosen departure. fetchDepartureLocation builds a
 * reverse-geocoding request and hands a successful answer only to the caller's callback, storing
 * nothing; a failure goes both to the callback and to the registered controllers as an error
 * event. Each notifyDepartureAddressChanged variant wraps an address into a DepartureAddress and
 * goes through changeDeparture, which moves the current departure to the previous slot, records
 * the point and business line, and can broadcast a success event. Only the receiver list is
 * guarded by the instance lock; the other fields are read and written unsynchronized.
 */
package com.didi.sdk.map.mapbusiness.departure;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureCityModel;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didi.sdk.store.FetchCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The departure the pin resolved to, shared by the departure controllers of every business line:
 * the address and where it was, the one before it, the last reverse-geocoding answer (whose cross
 * and sub lists are the level-1 and level-2 recommended points) and the departure city. Resolved
 * addresses and failed lookups go to the registered controllers as events.
 */
public class DepartureLocationStore {

    /**
     * Every dispatched event carries this action; its what code tells success from error.
     */
    static final String ACTION_MODIFY_ABOARD_ADDRESS = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";

    private static final DepartureLocationStore INSTANCE = new DepartureLocationStore();

    /**
     * Guarded by the instance lock; registration ignores duplicates, so each controller gets an
     * event once.
     */
    private final List<DepartureController> receivers = new ArrayList<>();
    /**
     * Optional; when null each fetch builds a new ReverseModel from the param's context.
     */
    private IReverseModel reverseModel;
    private DepartureAddress departureAddress;
    /**
     * Replaced only when a departure arrives while one is stored, so after clear the next change
     * leaves the older value in place.
     */
    private DepartureAddress preDepartureAddress;
    private LatLng departureLatLng;
    /**
     * Business line of the stored departure; 0 until the first change, and clear does not reset
     * it.
     */
    private int departureBizId;
    private ReverseResult reverseResult;
    private DepartureCityModel cityModel;
    private Address firstDepartureAddress;
    /**
     * Copied into each request's isHistory flag.
     */
    private boolean needReverseHistory;

    public static DepartureLocationStore getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver(DepartureController controller) {
        if (!receivers.contains(controller)) {
            receivers.add(controller);
        }
    }

    public synchronized void removeReceiver(DepartureController controller) {
        receivers.remove(controller);
    }

    public void setReverseModel(IReverseModel reverseModel) {
        this.reverseModel = reverseModel;
    }

    /** Forgets the resolved departure and the last answer; the city stays for the next comparison. */
    public void clear() {
        // The previous address, business line, first address and history flag also survive.
        departureAddress = null;
        departureLatLng = null;
        reverseResult = null;
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public DepartureAddress getPreDepartureAddress() {
        return preDepartureAddress;
    }

    public LatLng getDepartureLatLng() {
        return departureLatLng;
    }

    /** Where the departure of that business line is, or null when the stored one is another's. */
    public LatLng getDepartureLatLng(int bizId) {
        return bizId == departureBizId ? departureLatLng : null;
    }

    public boolean isNeedReverseHistory() {
        return needReverseHistory;
    }

    public void setNeedReverseHistory(boolean needReverseHistory) {
        this.needReverseHistory = needReverseHistory;
    }

    public DepartureCityModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(DepartureCityModel cityModel) {
        this.cityModel = cityModel;
    }

    public void setReverseResult(ReverseResult reverseResult) {
        this.reverseResult = reverseResult;
    }

    public void setFirstDepartureAddress(Address address) {
        firstDepartureAddress = address;
    }

    public List<Address> getLevel1RecommendList() {
        // Null, not an empty list, when there is no answer.
        return reverseResult == null ? null : reverseResult.getCrossList();
    }

    public List<Address> getLevel2RecommendList() {
        return reverseResult == null ? null : reverseResult.getSubPoiList();
    }

    /** Level-1 points, then level-2 ones. */
    public List<Address> getRecommendDepartureAddressList() {
        // Always a new list, empty when there is no answer, so callers can change it without
        // touching the stored answer.
        List<Address> list = new ArrayList<>();
        if (getLevel1RecommendList() != null) {
            list.addAll(getLevel1RecommendList());
        }
        if (getLevel2RecommendList() != null) {
            list.addAll(getLevel2RecommendList());
        }
        return list;
    }

    public String getRecommendTipString() {
        return reverseResult == null ? null : reverseResult.getSpecialList();
    }

    /** A place picked in search keeps the name the user picked. */
    public void modifySuggestDepartureName(ReverseResult result, String searchName) {
        // Changes the answer in place, only its first place; a null or empty name, or an answer
        // without places, leaves it untouched.
        if (result != null && searchName != null && searchName.length() > 0 && result.result != null
                && !result.result.isEmpty() && result.result.get(0) != null) {
            result.result.get(0).displayName = searchName;
            result.result.get(0).isSuggestDeparture = true;
        }
    }

    /** Looks up the address at latLng for the param's business line, from where the user is. */
    public ReverseRequest fetchDepartureLocation(DepartureParam param, LatLng latLng, DIDILocation location,
                                                 final FetchCallback<ReverseResult> callback) {
        // The request carries both the pin point and the user's own fix with its accuracy and
        // provider.
        ReverseParam reverseParam = new ReverseParam();
        reverseParam.productid = param.bizId;
        reverseParam.reverseLat = latLng.latitude;
        reverseParam.reverseLng = latLng.longitude;
        reverseParam.userLat = location.getLatitude();
        reverseParam.userLng = location.getLongitude();
        reverseParam.accuracy = location.getAccuracy();
        reverseParam.provider = location.getProvider();
        reverseParam.isHistory = needReverseHistory;
        IReverseModel model = reverseModel != null ? reverseModel : new ReverseModel(param.getContext());
        return model.fetchReverseLocation(reverseParam, new RpcService.Callback<ReverseResult>() {
            @Override
            public void onSuccess(ReverseResult result) {
                // Only errno 0 reaches the caller's onSuccess; storing the answer is left to the
                // caller.
                if (result != null && result.errno == 0) {
                    callback.onSuccess(result);
                } else {
                    // Controllers hear of the error before the caller's onFail; a null answer is
                    // reported as -1, the same code as a network failure.
                    dispatch(DepartureController.WHAT_RESPONSE_ERROR_FROM_DRAG, null);
                    callback.onFail(result == null ? -1 : result.errno);
                }
            }

            @Override
            public void onFailure(IOException e) {
                dispatch(DepartureController.WHAT_RESPONSE_ERROR_FROM_DRAG, null);
                callback.onFail(-1);
            }
        });
    }

    /** The departure is this address (a level-1 or level-2 point or neither) at latLng. */
    public void notifyDepartureAddressChanged(Address address, boolean crossRecommend, boolean subRecommend, LatLng latLng,
                                              int bizId, boolean notify, String language) {
        // The caller supplies the language; this variant has no special list.
        changeDeparture(new DepartureAddress(address, crossRecommend, subRecommend, language, null), latLng, bizId, notify);
    }

    /** The departure is the level-1 or level-2 point of the answer that stands at latLng. */
    public void notifyDepartureAddressChanged(ReverseResult result, LatLng latLng, boolean crossRecommend, Address crossAddress,
                                              boolean subRecommend, Address subAddress, String specialList, int bizId,
                                              boolean notify) {
        // The cross address is used when crossRecommend is set, otherwise the sub address,
        // whatever subRecommend says.
        Address address = crossRecommend ? crossAddress : subAddress;
        changeDeparture(new DepartureAddress(address, crossRecommend, subRecommend,
                LocaleCodeHolder.getInstance().getCurrentLang(), specialList), latLng, bizId, notify);
    }

    /** The departure is the answer's first place. */
    public void notifyDepartureAddressChanged(ReverseResult result, LatLng latLng, String specialList, int bizId, boolean notify) {
        changeDeparture(new DepartureAddress(result.getDepartureAddress(), false, false,
                LocaleCodeHolder.getInstance().getCurrentLang(), specialList), latLng, bizId, notify);
    }

    private void changeDeparture(DepartureAddress address, LatLng latLng, int bizId, boolean notify) {
        // An address without content only raises an error event; the stored departure is left as
        // it was.
        if (address.getAddress() == null) {
            dispatch(DepartureController.WHAT_RESPONSE_ERROR_FROM_DRAG, null);
            return;
        }
        // A null departure is never moved into the previous slot.
        if (departureAddress != null) {
            preDepartureAddress = departureAddress;
        }
        departureAddress = address;
        departureLatLng = latLng;
        departureBizId = bizId;
        // With notify false the state changes silently.
        if (notify) {
            dispatch(DepartureController.WHAT_RESPONSE_SUCCESS_FROM_DRAG, address);
        }
    }

    private void dispatch(int what, Object obj) {
        List<DepartureController> targets;
        // The list is copied under the lock and the controllers are called outside it, so one may
        // register or remove itself inside onReceive without breaking the loop.
        synchronized (this) {
            targets = new ArrayList<>(receivers);
        }
        DefaultEvent event = new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, what, obj);
        for (DepartureController controller : targets) {
            // Controllers are called on the calling thread, in registration order.
            controller.onReceive(event);
        }
    }
}
