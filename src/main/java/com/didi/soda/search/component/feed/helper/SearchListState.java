/*
 * Turns one search response, which holds a search section, a recommendation section and an
 * out-of-range section, into load-more and has-items flags. It reads everything in the
 * constructor, so each new page of results needs a new instance.
 */
package com.didi.soda.search.component.feed.helper;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.SearchListEntity;

public class SearchListState {
    /**
     * 用于返回loadMore的状态
     */
    public boolean searchLoaded = false;       // 是否应该加载下一页(搜索结果页)
    public boolean recommendLoaded = false;       // 是否应该加载下一页(推荐页)
    public boolean outRangeLoaded = false;       // 是否应该加载下一页(距离较远页)
    public boolean hasSearchItems = false;     // 是否有搜索结果
    public boolean hasRecommendItems = false;     // 是否存在推荐item
    public boolean hasOutRangeItems = false;       // 是否有远距离item

    /**
     * The info argument is dereferenced at once and must not be null. A section that is null keeps
     * every flag tied to it at false.
     */
    public SearchListState(SearchListEntity info) {
        SearchListEntity.SearchResultModules searchRsp = info.mSearchRsp;
        SearchListEntity.SearchResultModules recommendRsp = info.mRecommendRsp;
        SearchListEntity.SearchResultModules overDistRsp = info.mOutRangeRsp;

        if (searchRsp != null) {
            searchLoaded = searchRsp.hasResult;
        }
        if (recommendRsp != null) {
            recommendLoaded = recommendRsp.hasResult;
        }
        if (overDistRsp != null) {
            // This flag stays false even when an out-of-range section exists, so that section
            // never offers a further page.
            outRangeLoaded = false;//隐藏加载更多
        }

        // Out-of-range items only count when there are no search items. With 2 search items and 3
        // out-of-range items, hasSearchItems is true and hasOutRangeItems stays false. With 0
        // search items and 3 out-of-range items, only hasOutRangeItems is true.
        if (searchRsp != null && searchRsp.mComponentEntityList != null &&
                searchRsp.mComponentEntityList.size() > 0) {
            hasSearchItems = true;
        } else if (overDistRsp != null && overDistRsp.mComponentEntityList != null &&
                overDistRsp.mComponentEntityList.size() > 0) {
            hasOutRangeItems = true;
        }

        if (recommendRsp != null && recommendRsp.mComponentEntityList != null &&
                recommendRsp.mComponentEntityList.size() > 0) {
            hasRecommendItems = true;
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
