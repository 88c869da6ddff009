/*
 * Builds the recycler-list model for a group of search keyword entries. It builds the group either
 * from search history, where each keyword gets TYPE_HISTORY and an empty url, or from
 * recommendation entities, which carry their own type and url. Both factories return null rather
 * than an empty group when the input is null or empty, so callers must handle a missing group.
 * Group equality walks the item lists in order, and item equality looks only at the keyword, so a
 * change in type or url alone does not make two models differ.
 */
package com.didi.soda.customer.component.feed.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.RecommendItemEntity;
import com.didi.soda.customer.rpc.entity.SearchHistoryEntity;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageGroupRvModel implements RecyclerModel {

    /**
     * Entries in display order; equals compares them position by position, so the same keywords in
     * another order make the groups unequal.
     */
    public List<SearchMessageRvModel> mItems;
    public SearchPageInfo.SearchForm mForm;
    /**
     * 历史记录
     */
    public static final int TYPE_HISTORY = 1;
    /**
     * 为你推荐
     */
    public static final int TYPE_RECOMMEND = 2;

    public SearchMessageGroupRvModel(List<SearchMessageRvModel> items, SearchPageInfo.SearchForm form) {
        mItems = items;
        mForm = form;
    }

    /**
     * Returns null when the entity, its keyword list, or that list's contents are missing or
     * empty; otherwise each keyword becomes one item tagged TYPE_HISTORY with an empty url.
     */
    public static SearchMessageGroupRvModel fromSearchHistory(SearchHistoryEntity searchHistoryEntity, SearchPageInfo.SearchForm form) {
        SearchMessageGroupRvModel groupRvModel = null;
        if (searchHistoryEntity != null && searchHistoryEntity.mKeywords != null && searchHistoryEntity.mKeywords.size() != 0) {
            List<SearchMessageRvModel> items = new ArrayList<>();
            for (String keyword : searchHistoryEntity.mKeywords) {
                items.add(new SearchMessageRvModel(keyword, TYPE_HISTORY, ""));
            }
            groupRvModel = new SearchMessageGroupRvModel(items, form);
        }
        return groupRvModel;
    }

    /**
     * Returns null for a null or empty list; otherwise each entity yields one item with that
     * entity's keyword, type and url, in the same order.
     */
    public static SearchMessageGroupRvModel fromRecommendItems(List<RecommendItemEntity> recommendItems, SearchPageInfo.SearchForm form) {
        SearchMessageGroupRvModel groupRvModel = null;
        if (recommendItems != null && recommendItems.size() != 0) {
            List<SearchMessageRvModel> items = new ArrayList<>();
            for (RecommendItemEntity recommendItemEntity : recommendItems) {
                items.add(new SearchMessageRvModel(recommendItemEntity.keyword, recommendItemEntity.type, recommendItemEntity.url));
            }
            groupRvModel = new SearchMessageGroupRvModel(items, form);
        }
        return groupRvModel;
    }

    /**
     * mForm is not compared; two groups with null item lists are equal, and otherwise lists must
     * match in size and item by item, e.g. [pizza, tea] equals [pizza, tea] but not [tea, pizza].
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null || !(obj instanceof SearchMessageGroupRvModel)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        SearchMessageGroupRvModel model = (SearchMessageGroupRvModel) obj;
        if (model.mItems == null && mItems != null) {
            return false;
        }
        if (model.mItems != null && mItems == null) {
            return false;
        }
        if (model.mItems == null && mItems == null) {
            return true;
        }
        if (model.mItems.size() != mItems.size()) {
            return result;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (!mItems.get(i).equals(model.mItems.get(i))) {
                return result;
            }
        }
        result = true;
        return result;
    }

    public static class SearchMessageRvModel implements RecyclerModel {

        public String mKeyword;

        public int mType;

        public String mUrl;

        public SearchMessageRvModel(String key, int type, String url) {
            mKeyword = key;
            mType = type;
            mUrl = url;
        }

        /**
         * Only the keyword decides equality, so a history "pizza" and a recommended "pizza" with a
         * url and another type compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof SearchMessageRvModel)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            SearchMessageRvModel other = (SearchMessageRvModel) obj;
            return mKeyword.equals(other.mKeyword);
        }

        @Override
        public String toString() {
            return "SearchMessageRvModel{" +
                    "mKeyword='" + mKeyword + '\'' +
                    ", mType=" + mType +
                    ", mUrl='" + mUrl + '\'' +
                    '}';
        }
    }
}
