package com.didi.sdk.map.mapbusiness;

import android.content.Context;

import com.didi.sdk.map.mapbusiness.recommendpoi.IRecommendListener;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.reverselocation.IReverseListener;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;

/**
 * 面向开发者的api
 *
 */
public interface IDidiMapBusinessApi {
    /**
     * 逆地址解析
     *
     * @param context
     * @param reverseParam 参数
     * @param listener 结果监听器
     */
    void fetchReverseLocation(Context context, ReverseParam reverseParam, IReverseListener listener);

    /**
     * 逆地址解析
     *
     * @param context
     * @param reverseParam 参数
     * @param listener 结果监听器
     * @param reverseModel 上层APP自己的数据处理model
     */
    void fetchReverseLocation(Context context, ReverseParam reverseParam, IReverseListener listener, IReverseModel reverseModel);

    /**
     * 拉取推荐点
     *
     * @param context
     * @param recommendParam 请求参数
     * @param listener 推荐结果监听
     */
    void fetchRecommendPoi(Context context, RecommendParam recommendParam, IRecommendListener listener);

}
