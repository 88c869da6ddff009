/*
 * Starts a reverse-geocoding fetch for a ReverseParam; the result comes through the callback, and
 * the returned ReverseRequest is the handle on the call in flight.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.model;

import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didichuxing.foundation.rpc.RpcService;

public interface IReverseModel {

    ReverseRequest fetchReverseLocation(ReverseParam param, RpcService.Callback<ReverseResult> reverseCallback);
}
