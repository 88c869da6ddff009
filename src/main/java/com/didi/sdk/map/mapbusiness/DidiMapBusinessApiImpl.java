/*
 * Entry point for two map lookups: reverse geocoding and recommended points. Each request goes to
 * a model object together with an anonymous callback, which casts the untyped result and forwards
 * it to the caller's listener. Reverse requests use either a caller-supplied model or a new
 * default ReverseModel. Recommendation requests always use a new RecommenModel and report each
 * stage (sent, received, rejected, failed) through RecommendTrack. Missing arguments end a call
 * before it reaches the listener.
 */
package com.didi.sdk.map.mapbusiness;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.map.mapbusiness.recommendpoi.IRecommendListener;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didi.sdk.map.mapbusiness.recommendpoi.model.RecommenModel;
import com.didi.sdk.map.mapbusiness.recommendpoi.track.RecommendTrack;
import com.didi.sdk.map.mapbusiness.reverselocation.IReverseListener;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;

import java.io.IOException;
import java.util.ArrayList;

public class DidiMapBusinessApiImpl implements IDidiMapBusinessApi {
    public DidiMapBusinessApiImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void fetchReverseLocation(Context context, ReverseParam reverseParam, final IReverseListener listener) {
        // A null context or params ends the call with no callback. A null listener is allowed, and
        // results are then dropped.
        if (context == null || reverseParam == null) {
            return;
        }

        // A fresh default model is built from the context on every call, then handled by the
        // four-argument overload.
        IReverseModel reverseModel = new ReverseModel(context);
        fetchReverseLocation(context,reverseParam ,listener, reverseModel);
    }

    @Override
    public void fetchReverseLocation(Context context, ReverseParam reverseParam, final IReverseListener listener, IReverseModel model) {
        if (context == null || reverseParam == null || model == null) {
            return;
        }
        model.fetchReverseLocation(reverseParam, new ResultCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void success(Object o) {
                // The model must deliver a ReverseResult here, since the object is cast before
                // reaching the listener.
                onReverseResult((ReverseResult) o);
            }

            public void onReverseResult(ReverseResult result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void failure(IOException e) {
                // The model's IOException is passed to the listener unchanged.
                if (null != listener) {
                    listener.onFail(e);
                }
            }
        });
    }

    @Override
    public void fetchRecommendPoi(Context context, final RecommendParam recommendParam, final IRecommendListener listener) {
        // A missing param or listener is tracked with flags showing which one was null. A missing
        // context, by contrast, returns without any tracking.
        if (recommendParam == null || listener == null) {
            RecommendTrack.trackSendError(recommendParam == null ,listener == null);
            return;
        }
        if(context == null){
            return;
        }
        // Tracking happens before the request: a send event, then the device id as a debug key.
        RecommendTrack.trackSendRequire();
        RecommendTrack.trackDebugKey(recommendParam.deviceId);
        RecommenModel recommendModel = new RecommenModel(context);
        recommendModel.fetchRecommendPoi(recommendParam, new ResultCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void success(Object o) {
                onRecommendResult((RecommendResult) o);
            }

            public void onRecommendResult(RecommendResult result) {
                // A null result is tracked as both a receive error and a failed request, yet the
                // listener gets neither onSuccess nor onFail.
                if (result == null) {
                    RecommendTrack.trackReceiveError("responsedata", 2);
                    RecommendTrack.trackRequireFail("no data");
                } else {
                    RecommendTrack.trackRequireSuccess();
                    ArrayList<Address> addressList = result.getAddressList();
                    // pushtop picks the display slot, and only these two values are accepted. In
                    // both branches the listener fires only when the first address has a non-empty
                    // displayName.
                    if (result.pushtop == RecommendResult.PUSHTOP_INPUT) { // 输入框上方
                        RecommendTrack.trackReceive(recommendParam.productid, RecommendResult.PUSHTOP_INPUT);
                        // This branch tracks each rejection reason separately: an empty list
                        // versus a first address that is null or lacks a display name.
                        if (addressList != null && !addressList.isEmpty()) {
                            Address address = addressList.get(0);
                            if (address != null && !TextUtils.isEmpty(address.displayName)) {
                                // 成功接到信息
                                RecommendTrack.trackReceiveCall();
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            } else {
                                RecommendTrack.trackReceiveError("address_invalid", 2);
                            }
                        } else {
                            RecommendTrack.trackReceiveError("addrList_empty", 2);
                        }
                    } else if (result.pushtop == RecommendResult.PUSHTOP_BUBBLE) { // 气泡
                        RecommendTrack.trackReceive(recommendParam.productid, RecommendResult.PUSHTOP_BUBBLE);
                        if (addressList != null && !addressList.isEmpty()) {
                            Address address = addressList.get(0);
                            if (address != null && !TextUtils.isEmpty(address.displayName)) {
                                // 成功接到信息
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        }
                    } else {
                        // An unknown pushtop value is tracked with the value itself as the code,
                        // and the listener is not called.
                        RecommendTrack.trackReceiveError("pushtop", result.pushtop);
                    }
                }
            }

            @Override
            public void failure(IOException e) {
                // A network failure is tracked twice, the second time with the exception message
                // or "failure" when there is no exception, and only then is onFail called.
                RecommendTrack.trackReceiveError("net_fail", 2);
                RecommendTrack.trackRequireFail(e != null ? e.getMessage() : "failure");
                if (listener != null) {
                    listener.onFail(e);
                }
            }
        });
    }
}
