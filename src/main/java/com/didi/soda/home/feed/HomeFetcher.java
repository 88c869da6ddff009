/*
 * Contract shared by the feed and classify fetchers: fetch starts a load, and the other methods
 * read or update cached shops and goods.
 */
package com.didi.soda.home.feed;

import android.support.annotation.NonNull;

import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

public interface HomeFetcher {

    void fetch(boolean refresh);

    GoodsItemEntity getGoodsItem(String goodsId, int poiType);

    BusinessInfoEntity getBusinessInfo(String businessId);

    void updateBusinessInfo(@NonNull BusinessInfoEntity businessInfo);

}
