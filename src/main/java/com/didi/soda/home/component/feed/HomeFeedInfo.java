/*
 * Keeps the home feed's paging cursor and the facts taken from its last response. The cursor is a
 * page index, a last shop id, a more-pages flag and a nearby-shop index. The response facts are
 * the sort type, two trace ids, the classify tags and whether popular nearby shops exist. Callers
 * advance with nextPage and setLastShopId, fold responses in through updateFeed and updateModules,
 * and return to the first page through reset. reset is reached directly or via startRefresh,
 * startSilentRefresh, setSortTypeAndReset or resetSortToRecommend.
 */
package com.didi.soda.home.component.feed;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.rpc.entity.HomeClassifyTagEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.HomeShopListEntity;

import java.util.List;

/**
 * Paging and sort state for the home feed. reset() returns it to the first page but leaves
 * sortType, nearbyTraceId, recommendTraceId, classify tags and recommendKey unchanged.
 */
public class HomeFeedInfo {
    /**
     * "0" is the starting cursor, set by the constructor and restored by reset.
     */
    private String lastShopId;
    /**
     * Public and written by updateModules from the feed modules' moduleName.
     */
    public String recommendTraceId;
    private int pageIndex;
    /**
     * Public and written by updateModules from the shop list's recId.
     */
    public String nearbyTraceId;
    private String recommendKey;
    private SearchEntranceRvModel.Type sortType;
    private boolean hasMore = true;
    private HomeTypeContract.HomeRefreshType refreshType = HomeTypeContract.HomeRefreshType.NOT_SET;
    private boolean hasNearHotShop = false;
    /**
     * -1 stands for no index set, and reset restores it.
     */
    private int nearByShopIndex = -1;
    /**
     * Starts empty and, like refreshType, is left untouched by reset; getNavigationKey returns it.
     */
    private String classifyTagId = "";
    private List<HomeClassifyTagEntity> classifyTags;

    /**
     * The feed starts on page 0, sorted by RECOMMEND, with cursor "0" and empty trace ids and key;
     * hasMore true and refreshType NOT_SET come from the field initializers.
     */
    public HomeFeedInfo() {
        this.pageIndex = 0;
        this.nearbyTraceId = "";
        this.recommendTraceId = "";
        this.sortType = SearchEntranceRvModel.Type.RECOMMEND;
        this.lastShopId = "0";
        this.pageIndex = 0;
        this.nearbyTraceId = "";
        this.recommendTraceId = "";
        this.sortType = SearchEntranceRvModel.Type.RECOMMEND;
        this.lastShopId = "0";
        this.recommendKey = "";
        // never executed, only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setNearByShopIndex(int nearByShopIndex) {
        this.nearByShopIndex = nearByShopIndex;
    }

    public int getNearByShopIndex() {
        return this.nearByShopIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public SearchEntranceRvModel.Type getSortType() {
        return this.sortType;
    }

    public void setSortType(SearchEntranceRvModel.Type type) {
        this.sortType = type;
    }

    public String getLastShopId() {
        return this.lastShopId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Only increments, with no upper bound, and leaves lastShopId for the caller to set.
     */
    public void nextPage() {
        this.pageIndex++;
    }

    public void setLastShopId(String mLastShopId) {
        this.lastShopId = mLastShopId;
    }

    public String getRecommendKey() {
        return this.recommendKey;
    }

    public void setRecommendKey(String recommendKey) {
        this.recommendKey = recommendKey;
    }

    public void setRefreshType(HomeTypeContract.HomeRefreshType refreshType) {
        this.refreshType = refreshType;
    }

    public HomeTypeContract.HomeRefreshType getRefreshType() {
        return this.refreshType;
    }

    /**
     * True only when the entity, its near-hot-shop list entity and that entity's list are all
     * non-null and the list is non-empty. For example, a list of size 0 gives false, and size 3
     * gives true. Every other case sets false.
     */
    public void updateHasNearHotShop(HomeFeedEntity homeFeedEntity) {
        boolean hasShops = false;
        if (homeFeedEntity == null) {
            this.hasNearHotShop = false;
            return;
        }
        if (homeFeedEntity.mHomeNearHotShopListEntity != null && homeFeedEntity.mHomeNearHotShopListEntity.mBusinessInfoEntityList != null) {
            if (homeFeedEntity.mHomeNearHotShopListEntity.mBusinessInfoEntityList.size() > 0) {
                hasShops = true;
            }
            this.hasNearHotShop = hasShops;
            return;
        }
        this.hasNearHotShop = false;
    }

    public boolean hasNearHotShops() {
        return this.hasNearHotShop;
    }

    /**
     * A null argument leaves its trace id at the previous value, so one call may update just one
     * id.
     */
    public void updateModules(HomeFeedEntity.HomeFeedModules homeFeedModules, HomeShopListEntity homeShopListEntity) {
        if (homeFeedModules != null) {
            this.recommendTraceId = homeFeedModules.moduleName;
        }
        if (homeShopListEntity != null) {
            this.nearbyTraceId = homeShopListEntity.recId;
        }
    }

    public void resetSortToRecommend() {
        setSortTypeAndReset(SearchEntranceRvModel.Type.RECOMMEND);
    }

    /**
     * The type is set before reset, and reset does not touch sortType, so the new sort survives
     * the return to page 0.
     */
    public void setSortTypeAndReset(SearchEntranceRvModel.Type type) {
        this.sortType = type;
        reset();
    }

    /**
     * Keeps the feed's classify tags and whether it has popular nearby shops.
     */
    public void updateFeed(HomeFeedEntity homeFeedEntity) {
        updateHasNearHotShop(homeFeedEntity);
        // A response without a tag list keeps the earlier tags instead of clearing them.
        if (homeFeedEntity != null && homeFeedEntity.mHomeClassifyTagListEntity != null) {
            this.classifyTags = homeFeedEntity.mHomeClassifyTagListEntity.mHomeClassifyTags;
        }
    }

    public List<HomeClassifyTagEntity> getClassifyTags() {
        return this.classifyTags;
    }

    public void setClassifyTagId(String classifyTagId) {
        this.classifyTagId = classifyTagId;
    }

    /**
     * The selected classify tag id; empty for the nearby feed.
     */
    public String getNavigationKey() {
        return this.classifyTagId;
    }

    /**
     * A refresh, shown or silent, starts again from the first page.
     */
    public void startRefresh() {
        reset();
    }

    public void startSilentRefresh() {
        reset();
    }

    /**
     * Besides the fields the class comment lists, classifyTagId and refreshType also survive.
     */
    public void reset() {
        this.pageIndex = 0;
        this.lastShopId = "0";
        this.nearByShopIndex = -1;
        this.hasMore = true;
        this.hasNearHotShop = false;
    }

    @Override
    public String toString() {
        // Trace ids, recommendKey, refreshType and tags are left out of this string.
        return "HomeFeedInfo [ mPageIndex = " + this.pageIndex + ", mLastShopId = " + this.lastShopId + ", mHasMore = " + this.hasMore + ", mLastNearByShopIndex = " + this.nearByShopIndex + ", mSortType = " + this.sortType + " ]";
    }
}
