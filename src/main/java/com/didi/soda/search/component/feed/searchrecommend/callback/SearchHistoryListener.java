package com.didi.soda.search.component.feed.searchrecommend.callback;

import com.didi.soda.customer.component.feed.model.SearchMessageGroupRvModel;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

/**
 * A tap on one keyword of a history or hot-word group.
 */
public interface SearchHistoryListener {

    void onHistoryClick(SearchMessageGroupRvModel.SearchMessageRvModel itemRvModel, SearchPageInfo.SearchForm fromType);
}
