/*
 * Callbacks a feed view raises on refresh requests, on choosing a sort Type and on tapping a goods
 * item.
 */
package com.didi.soda.customer.component.feed.callback;

import android.view.View;

import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;

import java.util.List;

public interface FeedViewCallback {

    void onRefresh();

    void onTypeSelected(SearchEntranceRvModel.Type type);

    void onItemClick(String businessId, String goodsId, int indexInList, View view, List<String> tags);
}
