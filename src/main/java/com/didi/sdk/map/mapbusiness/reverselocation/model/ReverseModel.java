/*
 * Sends the reverse-geocoding request. fetchReverseLocation builds a key/value map from a
 * ReverseParam plus app, device and locale data, then calls RpcServiceReverse at the POI service
 * URL with /poiservice appended. It wraps the service and the object that call returns in a
 * ReverseRequest for the caller, while the response itself arrives through the caller's callback.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.util.NetCenter;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didi.sdk.map.mapbusiness.reverselocation.net.RpcServiceReverse;
import com.didi.sdk.util.SidConverter;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

public class ReverseModel extends BaseModel implements IReverseModel {

    /**
     * Kept for SystemUtil.getVersionName when building the map.
     */
    private Context context;

    public ReverseModel(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public ReverseRequest fetchReverseLocation(ReverseParam param,
                                               RpcService.Callback<ReverseResult> reverseCallback) {
        RpcServiceReverse service = getService( RpcServiceReverse.class, NetCenter.getPoiServiceUrl() + "/poiservice");
        // The returned job is kept together with the service, so the ReverseRequest refers to this
        // particular call.
        Object job = service.fetchReverseLocation(buildParams(param),reverseCallback);
        return new ReverseRequest(service,job);
    }

    private HashMap<String, Object> buildParams(ReverseParam param) {
        HashMap<String, Object> params =
                new HashMap<String, Object>();
        // A null param yields an empty map, and the request is still sent with it.
        if (param != null) {
            params.put("if_version", 1);
            params.put("productid", param.productid);
            // This value never reaches the server, since datatype is put again further down.
            params.put("datatype", param.isPassenger);
            params.put("maptype", param.mapType);
            params.put("from_lng", param.reverseLng);
            params.put("from_lat", param.reverseLat);
            params.put("plng", param.userLng);
            params.put("plat", param.userLat);
            // The three flags go out as 1 or 0 through booleanToInt; for example, isHistory true
            // sends is_history 1.
            params.put("is_history", booleanToInt(param.isHistory));
            params.put("is_filter_recom", booleanToInt(param.isFilterRecom));
            params.put("is_fence", booleanToInt(param.isFence));
            params.put("phone", param.phoneNum);
            params.put("passengerid", param.passengerId);
            params.put("strategy", param.strategy);
            params.put("sdkmaptype", param.mapSdkType);
            params.put("appversion", SystemUtil.getVersionName(context));
            params.put("imei", SystemUtil.getIMEI());
            params.put("channel", SystemUtil.getChannelId());
            // acckey comes from productid through SidConverter.
            params.put("acckey", SidConverter.bizIdToAcckey(param.productid));
            //多语言
            params.put("lang", LocaleCodeHolder.getInstance().getCurrentLang());
            //定位附加数据
            params.put("loc_accuracy",param.accuracy);
            params.put("loc_provider",param.provider);
            //覆盖上面写入的 datatype
            params.put("datatype", "1");
            params.put("android_id",SystemUtil.getAndroidID());
            params.put("model",SystemUtil.getModel());
            // maplevel is added only when it is non-null and non-empty; otherwise the key is left
            // out rather than sent empty.
            if(param.maplevel != null && !TextUtils.isEmpty(param.maplevel)){
                params.put("maplevel",param.maplevel);
            }

        }
        return params;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    private int booleanToInt(boolean flag){
        return flag ? 1 : 0;
    }
}
