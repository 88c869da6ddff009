/*
 * Requests recommended departure points. fetchRecommendPoi turns a RecommendParam plus app, device
 * and locale data into a key/value map, gets an RpcServiceRecommend from BaseModel.getService
 * bound to the POI service URL with /poiservice appended, and passes the map and the caller's
 * callback to it. Results come back only through that callback; the method returns nothing.
 */
package com.didi.sdk.map.mapbusiness.recommendpoi.model;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.util.NetCenter;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didi.sdk.map.mapbusiness.recommendpoi.net.RpcServiceRecommend;
import com.didi.sdk.util.SidConverter;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * 推荐起点地址
 */
public class RecommenModel extends BaseModel implements IRecommendModel {

    /**
     * Kept for SystemUtil.getVersionName when building the request map.
     */
    private Context context;

    public RecommenModel(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void fetchRecommendPoi(RecommendParam mRecommendParam,
                                  RpcService.Callback<RecommendResult> recommendCallback) {
        // The base URL is read from NetCenter again on every call.
        getService(RpcServiceRecommend.class,
                NetCenter.getPoiServiceUrl() + "/poiservice").fetchRecommendPoi(buildParams(mRecommendParam), recommendCallback);
    }

    /**
     * A null param yields an empty map, and fetchRecommendPoi still sends the request with it.
     */
    private HashMap<String, Object> buildParams(RecommendParam param) {
        HashMap<String, Object> params = new HashMap<>();

        if (param != null) {
            params.put("productid", param.productid);
            params.put("cityid", param.area);
            // Equivalent to putting isPassenger directly: true gives datatype true, false gives
            // datatype false.
            if(param.isPassenger){
                params.put("datatype", true);
            }else{
                params.put("datatype", false);
            }
            params.put("maptype", param.mapType);
            params.put("plng", param.userLng);
            params.put("plat", param.userLat);
            params.put("from_lng", param.departureLng);
            params.put("from_lat", param.departureLat);
            params.put("departure_time", param.departureTime);
            params.put("qtype", param.qType);
            params.put("token", param.token);
            params.put("phone", param.phoneNum);
            params.put("passengerid", param.passengerId);
            // Sent as the fixed value 1 whatever the param holds.
            params.put("if_version", 1);
            params.put("appversion", SystemUtil.getVersionName(context));
            params.put("imei", SystemUtil.getIMEI());
            params.put("channel", SystemUtil.getChannelId());
            // acckey is derived from productid by SidConverter, so both keys follow the same
            // product.
            params.put("acckey", SidConverter.bizIdToAcckey(param.productid));
            //多语言
            params.put("lang", LocaleCodeHolder.getInstance().getCurrentLang());
        }
        return params;
    }
}
