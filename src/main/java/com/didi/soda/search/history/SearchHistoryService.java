/*
 * Provides SearchService at priority 1. Searches and recommendation loads are handed to the
 * customer RPC service, and its Rpc handle is returned. Keyword history lives in the
 * SearchHistoryStorage instance obtained from EventBus2. The lifecycle methods do nothing, and
 * getName returns null.
 */
package com.didi.soda.search.history;

import android.support.annotation.NonNull;

import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.SearchHistoryEntity;
import com.didi.soda.customer.rpc.entity.SearchListEntity;
import com.didi.soda.customer.rpc.entity.SearchRecommendEntity;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.manager.service.SearchService;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;

@ServiceProvider(value = SearchService.class, priority = 1)
public class SearchHistoryService implements SearchService {

    private final static int MAX_HISTORY_SIZE = 30;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public Rpc search(String key, int page, int pageCount, int sort, String shopIds, String order_id, int selectTabIndex, int locCount, long level, String openId, String token, String carpool, @NonNull RpcCallback<SearchListEntity> callback) {
        return CustomerRpcFactory.getService().searchList(key, page, pageCount, sort, shopIds, order_id, selectTabIndex, locCount, level, openId, token, carpool, callback);
    }


    @Override
    public Rpc loadRecommend(@NonNull RpcCallback<SearchRecommendEntity> callback) {
        return CustomerRpcFactory.getService().searchRecommend(callback);
    }

    @Override
    public SearchHistoryEntity getHistory() {
        // Never null, because SearchHistoryStorage.getHistory creates an empty entity when none is
        // stored.
        return EventBus2.get(SearchHistoryStorage.class).getHistory();
    }

    @Override
    public void saveHistory(String keyword) {
        SearchHistoryStorage storage = EventBus2.get(SearchHistoryStorage.class);
        SearchHistoryEntity oldHistory = storage.getHistory();
        oldHistory.addNewHistory(keyword);
        // keep only the newest entries
        if (oldHistory.mKeywords.size() > MAX_HISTORY_SIZE) {
            // Example: 31 keywords after adding give subList(0, 30), which keeps indices 0 to 29;
            // copying them into a new ArrayList detaches the result from the old list.
            oldHistory.mKeywords = new ArrayList<>(oldHistory.mKeywords.subList(0, MAX_HISTORY_SIZE));
        }
        // Saving after the trim means at most MAX_HISTORY_SIZE keywords are persisted.
        storage.save();
    }

    @Override
    public void clearHistory() {
        SearchHistoryStorage storage = EventBus2.get(SearchHistoryStorage.class);
        // Clearing the data first means a later getHistory starts from a new empty entity.
        storage.setData(null);
        storage.clear();
    }

}
