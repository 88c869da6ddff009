/*
 * Declares the search component. search and loadRecommend report through a non-null RpcCallback
 * and return the Rpc, while saveHistory, getHistory and clearHistory handle stored history without
 * a callback.
 */
package com.didi.soda.manager.service;

import android.support.annotation.NonNull;

import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.SearchHistoryEntity;
import com.didi.soda.customer.rpc.entity.SearchListEntity;
import com.didi.soda.customer.rpc.entity.SearchRecommendEntity;
import com.didichuxing.foundation.rpc.Rpc;

/**
 * 搜索管理类
 */
public interface SearchService extends ManagedComponent {

    /**
     * Takes thirteen positional parameters: the coordinates are Strings, the timestamp is a long,
     * and the callback comes last.
     */
    Rpc search(String keyword, int pageIndex, int pageSize, int filterShow,
               String filterCategory, String sectionTypes, int isExact, int passportType,
               long timestamp, String statusBarLat, String locationLat, String locationLon,
               @NonNull RpcCallback<SearchListEntity> rpcCallback);

    Rpc loadRecommend(@NonNull RpcCallback<SearchRecommendEntity>callback);

    void saveHistory(String data);

    SearchHistoryEntity getHistory();

    void clearHistory();
}
