/*
 * Holds the search history entity with a fixed expiry time, and hands out an empty entity instead
 * of null.
 */
package com.didi.soda.search.history;

import com.didi.app.nova.foundation.storage.Storage;
import com.didi.soda.customer.rpc.entity.SearchHistoryEntity;

public class SearchHistoryStorage extends Storage {

    @Override
    public Object getData() {
        return getHistory();
    }

    @Override
    protected long expiredTimeMillis() {
        // This is 28 days: 28*24*60*60 is 2,419,200 seconds, and multiplying by 1000L gives
        // 2,419,200,000 ms. That is beyond int range, so the L suffix keeps the product a long.
        return 28*24*60*60*1000L;
    }

    // never returns null: creates and stores an empty history if none is saved
    public SearchHistoryEntity getHistory() {
        SearchHistoryEntity entity = (SearchHistoryEntity) super.getData();
        if (entity == null) {
            entity = new SearchHistoryEntity();
            setData(entity);
        }
        return entity;
    }
}
