/*
 * Fetches recommended departure points for a RecommendParam and reports back through the RPC
 * callback instead of returning a value.
 */
package com.didi.sdk.map.mapbusiness.recommendpoi.model;

import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didichuxing.foundation.rpc.RpcService;

public interface IRecommendModel {

    void fetchRecommendPoi(RecommendParam param, RpcService.Callback<RecommendResult> recommendCallback);
}
