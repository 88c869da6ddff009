package com.didi.soda.search.component.feed.searchrecommend.api;

import com.didi.soda.customer.component.feed.model.SearchMessageGroupRvModel;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

/**
 * A tap on a hot word or a history keyword.
 */
public interface RecommendItemClickListener {

    void onRecommendItemClick(SearchMessageGroupRvModel.SearchMessageRvModel item, SearchPageInfo.SearchForm fromType);
}
