/*
 * Drives a search results list: a keyword or sort choice becomes a paged SearchService request,
 * and the response becomes rows in the recycler view. requestSearchData sends the request only
 * when no other request is in flight. The callback goes to onSearchDataSuccess or
 * onSearchDataFail, and only while the scope is alive. A success resets state on the first page,
 * then adds search, out-of-range and recommend rows and updates the footer, view state and paging
 * fields in SearchPageInfo. SearchDataHolder keeps the row managers and entities, so cart amount
 * callbacks can later refresh badges and quantities in place. Row taps and exposures feed Tracker2
 * events and open detail pages through PageRouter.
 */
package com.didi.soda.search.component.feed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.BaseDataManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.Constants;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.bill.ViewLocations;
import com.didi.soda.customer.biz.goodsstate.WaitSaleTracker;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.component.feed.model.GoodsSimpleRvModel;
import com.didi.soda.customer.component.feed.model.ItemRvModel;
import com.didi.soda.customer.component.feed.model.OutRangeRvModel;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.component.feed.model.SelectableRvModel;
import com.didi.soda.customer.component.feed.model.StickySearchEntranceRvModel;
import com.didi.soda.customer.component.feed.model.TextRvModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.once.RunOnce;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.ComponentEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.rpc.entity.SearchListEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.TrackerUrlUtil;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.tracker.rec.RecParams;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.router.PageIdMapper;
import com.didi.soda.router.PageRouter;
import com.didi.soda.search.component.feed.helper.SearchDataHolder;
import com.didi.soda.search.component.feed.helper.SearchListState;
import com.didi.soda.search.component.feed.helper.SearchOmegaHelper;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;
import com.didi.soda.search.component.feed.helper.SearchSequencer;
import com.didi.soda.search.style.DividerModel;
import com.didi.sofa.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SearchFeedPresenter extends SearchFeedContract.FeedPresenter {
    /**
     * How many goods of a shop group are shown before the "more" footer. addBusinessItems uses it
     * to cut the first slice, and onKeyword uses it to find the rest.
     */
    public static final int SPAN_COUNT = 2;
    private static final String TAG = "SearchFeedPresenter";

    /**
     * Search result exposure event. onTrack starts it for "searchResult" rows, and
     * resetSearchState resets it at each fresh result set. subset_type comes from the entrance
     * type ordinal held in the total count field.
     */
    RunOnce mSearchTracker = new RunOnce() {
        @Override
        protected void execute() {
            Tracker2.EventBuilder.create("soda_c_x_result_search_sw", getScopeContext())
                    .addParam("rec_id", mPageInfo.getQuery())
                    .addParam("search_word", mPageInfo.getKeyword())
                    .addParam("subset_type", SearchEntranceRvModel.typeKeyOf(mPageInfo.getTotalCount()))
                    .build()
                    .track();
        }
    };

    /**
     * Counterpart of mSearchTracker for rows in the "recommend" module. It is started from onTrack
     * and reset in resetSearchState.
     */
    RunOnce mRecommendTracker = new RunOnce() {
        @Override
        protected void execute() {
            Tracker2.EventBuilder.create("soda_c_x_result_recommend_sw", getScopeContext())
                    .addParam("rec_id", mPageInfo.getQuery())
                    .addParam("subset_type", SearchEntranceRvModel.typeKeyOf(mPageInfo.getTotalCount()))
                    .build().track();
        }
    };

    private SearchFeedContract.FeedViewBase mLogicView;
    private SearchDataHolder mDataHelper;
    /**
     * Shared query and paging state. isHasMore serves as the in-flight flag for requests.
     * isLoading records that the recommend header was added. getSortMode holds the out-of-range
     * shop count, and isNoMore records that the no-result view is shown.
     */
    private SearchPageInfo mPageInfo;
    /**
     * Hands out running positions, both overall and per module, for every row built.
     * resetSearchState resets it, so numbering restarts with each fresh result set.
     */
    private SearchSequencer mPositionHelper;
    private ShoppingCartService mCartManager;
    private SearchOmegaHelper mTracker;
    /**
     * Set by setContentVisible. trackCommonExposure sends nothing while it is false, including the
     * call from onStart.
     */
    private boolean mVisible;

    /**
     * Subscribed to the cart in initRepository. It receives a map keyed by goods id and pushes the
     * new amounts into every kind of row on screen.
     */
    private Action1<Map<String, GoodsAmountModel>> mGoodsAmountCallback = new Action1<Map<String, GoodsAmountModel>>() {
        @Override
        public void call(@Nullable Map<String, GoodsAmountModel> amountModels) {
            updateAmounts(amountModels);
        }

        // Refreshes shop badges and goods amounts after the cart changed
        public void updateAmounts(@Nullable Map<String, GoodsAmountModel> goodsAmountModels) {
            // A null or empty map changes nothing. The shop ids are collected first because both
            // badge updates use them to zero shops that are absent from the map.
            if (goodsAmountModels != null && !goodsAmountModels.isEmpty()) {
                List<String> shopIds = collectShopIds(goodsAmountModels);
                updateShopAmounts(goodsAmountModels, shopIds);
                updateListAmounts(goodsAmountModels, shopIds);
                updateGoodsAmounts(goodsAmountModels);
                updateItemAmounts(goodsAmountModels);
            }
        }
    };

    @Override
    public void onCreate() {
        // The helpers must exist before initRepository, because the cart subscription needs
        // mCartManager. Built the other way round, the subscription would fail.
        super.onCreate();
        mTracker = new SearchOmegaHelper(getScopeContext());
        initFields();
        initRepository();
    }

    private void initFields() {
        mLogicView = getLogicView();
        // The list starts hidden until the host calls setContentVisible(true).
        mLogicView.setContentVisible(false);
        mDataHelper = new SearchDataHolder();
        mPageInfo = new SearchPageInfo();
        mPositionHelper = new SearchSequencer();
        mCartManager = ManagerRegistry.getService(ShoppingCartService.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackCommonExposure();
    }

    void initRepository() {
        createLogger("initRepo", "c-act|").build().send();
        // The cart subscription is tied to the scope context, and the callback then drives all
        // later amount and badge refreshes.
        mCartManager.subscribeGoodsAmounts(getScopeContext(), mGoodsAmountCallback);
    }

    @Override
    public void initDataManagers() {

        //不需要填充任何的模块到列表中
    }

    @Override
    public void search(String tips, SearchPageInfo.SearchForm from, String historyId) {
        mPageInfo.setKeyword(tips);
        mPageInfo.setForm(from);
        // The total count field actually holds an ordinal of SearchEntranceRvModel.Type. A new
        // keyword search always starts at RECOMMEND, and onTypeSelected changes it later.
        mPageInfo.setTotalCount(SearchEntranceRvModel.Type.RECOMMEND.ordinal());
        mPageInfo.setHistoryId(historyId);
        mPageInfo.reset();
        // The history id is read while the request arguments are built. Clearing it right after
        // means load-more, retry and sort requests send an empty history id.
        requestSearchData(SearchPageInfo.SearchType.SEARCH_LOADING_ALL);
        mPageInfo.setHistoryId("");
        createLogger("searchFeedList", "c-act|")
                .param("key", tips)
                .param("from", from.getValue())
                .build()
                .send();
    }

    @Override
    public void onRetry() {
        // A retry repeats a full load with the keyword and form already stored in mPageInfo.
        requestSearchData(SearchPageInfo.SearchType.SEARCH_LOADING_ALL);
        createLogger("reload", "c-act|")
                .build()
                .send();
    }

    private void showLoadingState(SearchPageInfo.SearchType type) {
        // Marks a request as in flight. requestSearchData refuses new calls until updatePageInfo
        // or onSearchDataFail clears the flag.
        mPageInfo.setHasMore(true);
        if (type == SearchPageInfo.SearchType.SEARCH_LOADING_ALL) {
            mLogicView.showAbnormal();

            //清空所有数据
            mDataHelper.clear();
            // A full load empties both the holder and the adapter's managers before the response
            // arrives, so stale rows never mix with new ones.
            clearDataManagers();
        } else if (type == SearchPageInfo.SearchType.SEARCH_LOADING_MORE) {
            mLogicView.showFooterLoadingView();
        } else if (type == SearchPageInfo.SearchType.SEARCH_LOADING_SORT) {
            mLogicView.showLoadingDialog();
        }

        createLogger("showPreSearch", "c-act|")
                .param("searchType", type.ordinal())
                .build()
                .send();
    }

    private void onSearchDataSuccess(SearchPageInfo.SearchType type, SearchListEntity entity, long searchTime) {
        createLogger("searchDataSuccess", "c-act|")
                .param("searchType", type.ordinal())
                .build()
                .send();
        // A zero request count means this response starts a new result set. Managers, positions
        // and one-shot trackers are reset, and the sticky entrance or no-result view goes at the
        // top.
        if (mPageInfo.getRequestCount() == 0) {
            resetSearchState();
            addSearchPlaceholder(entity);
        }

        // Rows must be built before updateFooter and updatePageInfo run. updatePageInfo increments
        // the request count, so the next response is treated as a follow-up page.
        buildSearchData(entity);
        SearchListState state = new SearchListState(entity);
        updateFooter(state);
        updateViewState(type);
        updatePageInfo(state, entity.mRecId, searchTime);
        trackCommonExposure();
    }

    private void buildSearchData(SearchListEntity entity) {
        SearchListEntity.SearchResultModules searchRsp = entity.mSearchRsp;
        SearchListEntity.SearchResultModules recommendRsp = entity.mRecommendRsp;
        SearchListEntity.SearchResultModules outRangeRsp = entity.mOutRangeRsp;
        // Search results take precedence: the out-of-range block is built only when the search
        // module is empty.
        if (searchRsp != null && searchRsp.mComponentEntityList != null
                && searchRsp.mComponentEntityList.size() > 0) {
            buildDataManagers(searchRsp.mComponentEntityList, "searchResult");
            createLogger("searchDataSuccess --> 构建搜索数据", "c-act|").build().send();
        } else if (outRangeRsp != null && outRangeRsp.mComponentEntityList != null
                && outRangeRsp.mComponentEntityList.size() > 0 && mPageInfo.getSortMode() <= 0) {
            // numbers stays 0 when the first entry has no business info. The header then shows
            // zero shops, and the sort mode is not raised.
            int numbers = 0;
            String logoImg = "";
            ComponentEntity data = outRangeRsp.mComponentEntityList.get(0);
            if (data.mBusinessInfoEntity != null) {
                logoImg = data.mBusinessInfoEntity.logoImg;
                numbers = outRangeRsp.mComponentEntityList.size();
            }
            // The server's out-of-range key is used when present. Otherwise the typed keyword is
            // used.
            String outSearchKey = TextUtils.isEmpty(entity.mOutRangeKey) ? mPageInfo.getKeyword() : entity.mOutRangeKey;
            OutRangeRvModel model = new OutRangeRvModel(logoImg, numbers, outSearchKey, false);
            ChildDataItemManager<OutRangeRvModel> manager = createChildDataItemManager(model);
            addDataManager(manager);
            // The header is kept so updateExpandState can flip its expanded flag later. It is
            // built collapsed (false above).
            mDataHelper.setGoodsManager(manager);

            addShopItems(outRangeRsp.mComponentEntityList, "overDist");
            createLogger("searchDataSuccess --> 构建搜索数据", "c-act|").build().send();
            mPageInfo.setSortMode(numbers);
        }

        if (recommendRsp != null && recommendRsp.mComponentEntityList != null
                && recommendRsp.mComponentEntityList.size() > 0) {
            // isLoading is reused to mean "recommend header already added". It is cleared only in
            // resetSearchState, so the header appears once per result set even when
            // recommendations span several pages.
            if (!mPageInfo.isLoading()) {
                String recommand = TextUtils.isEmpty(entity.mRecomendTitle) ? getContext().getString(R.string.customer_search_recommend_desc) : entity.mRecomendTitle;
                ChildDataItemManager<TextRvModel> reccomandManager = createChildDataItemManager(
                        new TextRvModel(recommand)
                );
                addDataManager(reccomandManager);
                mPageInfo.setLoading(true);

                createLogger("searchDataSuccess --> 显示热门推荐 header", "c-act|").build().send();
            }

            buildDataManagers(recommendRsp.mComponentEntityList, "recommend");
            createLogger("searchDataSuccess-->构建推荐数据", "c-act|").build().send();
        }
    }

    /**
     * Out-of-range shops are not shown right away. Each shop model goes into the holder's selected
     * items, and an empty list manager is attached. updateExpandState later fills or empties it.
     */
    private void addShopItems(List<ComponentEntity> entities, String moduleGuidId) {
        for (ComponentEntity entity : entities) {
            String type = entity.type;
            if (Constants.MessageCodes.codeSnm.equals(type)) {
                BusinessModel businessModel = BusinessModel.fromEntity(entity.mBusinessInfoEntity);
                businessModel.index = mPositionHelper.nextIndex();
                businessModel.moduleGuideId = moduleGuidId;
                businessModel.indexInModule = mPositionHelper.nextIndexFor(moduleGuidId);
                businessModel.badgeNum = mCartManager.getCartCount(businessModel.businessId);
                // The only caller passes "overDist", so every model built here gets type 4.
                businessModel.type = "overDist".equals(moduleGuidId) ? 4 : 3;
                mDataHelper.addSelectedItem(businessModel);
            }
        }
        // The list is empty because the block starts collapsed.
        ChildDataListManager<BusinessModel> businessManager = createChildDataListManager(new ArrayList<BusinessModel>());
        addDataManager(businessManager);
        mDataHelper.setBusinessManager(businessManager);
    }

    /**
     * Handles the out-of-range expand toggle. The header's expanded flag is updated, and the shop
     * list becomes the full cached selected items or an empty list. Either manager may be absent
     * if no out-of-range block was built.
     */
    private void updateExpandState(boolean isExpanded) {
        ChildDataItemManager<OutRangeRvModel> goodsManager = mDataHelper.getGoodsManager();
        if (goodsManager != null) {
            OutRangeRvModel goodsModel = goodsManager.get(0);
            goodsModel.expanded = isExpanded;
            goodsManager.setItem(goodsModel);
        }

        ChildDataListManager<BusinessModel> businessManager = mDataHelper.getBusinessManager();
        if (businessManager != null) {
            if (isExpanded) {
                List<BusinessModel> businesses = mDataHelper.getSelectedItems();
                businessManager.set(businesses);
            } else {
                businessManager.set(new ArrayList<BusinessModel>());
            }
        }
    }

    /**
     * Picks the footer from SearchListState. If any module still reports more, load-more stays
     * enabled. Otherwise load-more is disabled, and the footer shows "empty" only on the first
     * response with no rows in any module, or "no more" in every other case.
     */
    private void updateFooter(SearchListState state) {
        createLogger("updateFooter", "c-act|")
                .param("searchHasMore", state.searchLoaded)
                .param("recommendHasMore", state.recommendLoaded)
                .param("hasRecommendData", state.hasRecommendItems)
                .param("hasOutRangeData", state.hasOutRangeItems)
                .param("mPageInfo.getPage()", mPageInfo.getRequestCount())
                .build()
                .send();
        if (state.searchLoaded || state.recommendLoaded || state.outRangeLoaded) {
            mLogicView.showFooterLoadingView();
            mLogicView.getSodaRecyclerView().setFootLoadMoreEnable(true);
        } else {
            // The empty footer appears only for the first response. An empty follow-up page after
            // earlier results shows "no more" instead.
            if (mPageInfo.getRequestCount() == 0 && !state.hasSearchItems
                    && !state.hasRecommendItems && !state.hasOutRangeItems) {
                mLogicView.showFooterEmptyView();
            } else {
                mLogicView.showFooterNoMoreView();
            }
            mLogicView.getSodaRecyclerView().setFootLoadMoreEnable(false);
        }
    }

    /**
     * A full load reveals the content and scrolls to the top. A sort hides the dialog and scrolls
     * to the top. Load-more changes nothing, because its rows are simply appended.
     */
    private void updateViewState(SearchPageInfo.SearchType type) {
        createLogger("updateViewState", "c-act|")
                .param("searchType", type)
                .build()
                .send();
        if (type == SearchPageInfo.SearchType.SEARCH_LOADING_ALL) {
            mLogicView.showContent();
            mLogicView.getSodaRecyclerView().scrollToDataPosition(0);
        } else if (type == SearchPageInfo.SearchType.SEARCH_LOADING_MORE) {

        } else if (type == SearchPageInfo.SearchType.SEARCH_LOADING_SORT) {
            mLogicView.hideLoadingDialog();
            mLogicView.getSodaRecyclerView().scrollToDataPosition(0);
        }
    }

    /**
     * The next page index is chosen by which module still has more, checked in the order search,
     * out-of-range, recommend. Example: search is done but out-of-range has more, so the index
     * becomes 2. If no module has more, the index is left unchanged.
     */
    private void updatePageInfo(SearchListState state, String recId, long searchTime) {
        if (state.searchLoaded) {
            mPageInfo.setPageIndex(1);
        } else if (state.outRangeLoaded) {
            mPageInfo.setPageIndex(2);
        } else if (state.recommendLoaded) {
            mPageInfo.setPageIndex(3);
        }

        // An empty recId keeps the previous query id, so tracking keeps the last valid one.
        if (!TextUtils.isEmpty(recId)) {
            mPageInfo.setQuery(recId);
        }
        // Clears the in-flight flag so the next load-more or sort request can go out.
        mPageInfo.setHasMore(false);
        mPageInfo.setStartTime(searchTime);
        mPageInfo.setRequestId(mPageInfo.getKeyword());
        // Incremented last. The counter therefore equals the number of successful responses, and
        // the next request sends it as the page count.
        mPageInfo.incrementRequestCount();

        createLogger("updatePageInfo", "c-act|")
                .param("searchHasMore", state.searchLoaded)
                .param("recommendHasMore", state.recommendLoaded)
                .param("outRangeHasMore", state.outRangeLoaded)
                .param("recId", recId)
                .param("searchTime", searchTime)
                .build()
                .send();
    }


    /**
     * Failure feedback depends on the request kind: a full-page network error, a footer error that
     * can be retried, or a toast for a failed sort. Each case releases the in-flight flag at the
     * end.
     */
    private void onSearchDataFail(SearchPageInfo.SearchType type) {
        createLogger("searchDataFail", "c-act|")
                .param("searchType", type.ordinal())
                .build()
                .send();
        if (type == SearchPageInfo.SearchType.SEARCH_LOADING_ALL) {
            mLogicView.showNetworkError();
        } else if (type == SearchPageInfo.SearchType.SEARCH_LOADING_MORE) {
            mLogicView.showFooterErrorView();
        } else if (type == SearchPageInfo.SearchType.SEARCH_LOADING_SORT) {
            mLogicView.hideLoadingDialog();
            ToastUtil2.show(getContext(), getContext().getResources().getString(R.string.customer_search_sort_error));
        }
        mPageInfo.setHasMore(false);
    }

    /**
     * Issues one search request. It returns without doing anything while a request is in flight,
     * so repeated load-more triggers are dropped rather than queued.
     */
    private void requestSearchData(final SearchPageInfo.SearchType type) {
        createLogger("getSearchData", "c-act|")
                .param("searchType", type.ordinal())
                .build()
                .send();

        if (!mPageInfo.isHasMore()) {
            // A sort or full load starts a fresh selection. Selected goods and business ids are
            // reset to "0", and pending exposure reports are flushed before the request.
            if (type == SearchPageInfo.SearchType.SEARCH_LOADING_SORT || type == SearchPageInfo.SearchType.SEARCH_LOADING_ALL) {
                mDataHelper.setSelectedGoodsId("0");
                mDataHelper.setSelectedBusinessId("0");
                mTracker.flush();
            }
            showLoadingState(type);
            // Every paging field is read at call time. That is why search() can clear the history
            // id right after this call without changing the request.
            ManagerRegistry.getService(SearchService.class)
                    .search(
                            mPageInfo.getKeyword(), mPageInfo.getRequestCount(), mPageInfo.getPageSize(),
                            mPageInfo.getTotalCount(), mDataHelper.getSelectedGoodsId(), mDataHelper.getSelectedBusinessId(),
                            mPageInfo.getPageIndex(), mPageInfo.getForm().ordinal(), mPageInfo.getStartTime(),
                            mPageInfo.getRequestId(), mPageInfo.getQuery(), mPageInfo.getHistoryId(),

                            new RpcCallback() {
                                @SuppressWarnings("unchecked")
                                @Override
                                public void onRpcSuccess(Object result, long moduleCost) {
                                    onSearchResult((SearchListEntity) result, moduleCost);
                                }

                                public void onSearchResult(SearchListEntity entity, long moduleCost) {
                                    // Responses that arrive after the scope is destroyed are
                                    // dropped, so no view is touched after teardown.
                                    if (!getScopeContext().getLiveHandler().isDestroyed()) {
                                        // A null entity is treated as a failure, the same as an
                                        // RPC error.
                                        if (entity != null) {
                                            onSearchDataSuccess(type, entity, moduleCost);
                                            createLogger("getSearchData --> searchDataSuccess", "c-data|").build().send();
                                        } else {
                                            onSearchDataFail(type);
                                            createLogger("getSearchData --> searchDataFail", "c-data|").build().send();
                                        }
                                    }
                                }

                                @Override
                                public void onRpcFailure(SFRpcException e) {
                                    super.onRpcFailure(e);
                                    if (!getScopeContext().getLiveHandler().isDestroyed()) {
                                        onSearchDataFail(type);
                                        createLogger("getSearchData --> searchDataFail", "c-data|").build().send();
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Turns component entities into rows by type code. Shop-with-goods groups go through
     * addBusinessItems. A plain shop becomes a single-row list plus a divider. A single goods item
     * becomes a one-row list plus a divider, with a row and column position. Unknown codes are
     * skipped.
     */
    private void buildDataManagers(final List<ComponentEntity> componentEntities, String moduleId) {
        createLogger("buildDataManager", "c-data|").build().send();

        for (ComponentEntity entity : componentEntities) {
            String type = entity.type;
            if (Constants.MessageCodes.codeSim.equals(type)) {
                addBusinessItems(entity.mBusinessInfoEntity, moduleId);
            } else if (Constants.MessageCodes.codeSnm.equals(type)) {
                BusinessModel businessModel = BusinessModel.fromEntity(entity.mBusinessInfoEntity);
                businessModel.index = mPositionHelper.nextIndex();
                businessModel.moduleGuideId = moduleId;
                businessModel.indexInModule = mPositionHelper.nextIndexFor(moduleId);
                businessModel.badgeNum = mCartManager.getCartCount(businessModel.businessId);
                // "overDist" rows get type 4, and all other modules get 3.
                businessModel.type = "overDist".equals(moduleId) ? 4 : 3;

                List<BusinessModel> businessModels = new ArrayList<>();
                businessModels.add(businessModel);
                ChildDataListManager<BusinessModel> businessManager = createChildDataListManager(businessModels);
                addDataManagers(businessManager, createDividerManager());
                mDataHelper.addBusinessListManager(businessManager);
                mDataHelper.addPendingBusiness(entity.mBusinessInfoEntity);
            } else if (Constants.MessageCodes.codeInm.equals(type)) {
                GoodsItemRvModel goodsItemRvModel = GoodsItemRvModel.createFromEntity(GoodsItemRvModel.class, entity.mGoodsItemEntity, 3);
                goodsItemRvModel.index = mPositionHelper.nextIndex();
                goodsItemRvModel.moduleGuideId = moduleId;
                // The sequencer returns a pair: element 0 is the index in the module and element 1
                // is the column. Both are later joined for exposure tracking.
                int[] indexes = mPositionHelper.nextIndexWithToggle(moduleId);
                goodsItemRvModel.indexInModule = indexes[0];
                goodsItemRvModel.columnInModuleGuide = indexes[1];
                mDataHelper.addGoods(entity.mGoodsItemEntity);
                mDataHelper.bindGoodsAmount(goodsItemRvModel);
                List<GoodsItemRvModel> list = new ArrayList<>();
                list.add(goodsItemRvModel);
                ChildDataListManager<GoodsItemRvModel> listDataManager = createChildDataListManager(list);
                mDataHelper.addGoodsListManager(listDataManager);
                addDataManagers(listDataManager, createDividerManager());
            }
        }
    }

    /**
     * Runs only on the first response. Search results add the sticky entrance tabs. An empty
     * out-of-range module also gives the no-result view. Otherwise no placeholder is added, and
     * the out-of-range header is the top row.
     */
    private void addSearchPlaceholder(SearchListEntity entity) {
        SearchListEntity.SearchResultModules searchRsp = entity.mSearchRsp;
        SearchListEntity.SearchResultModules outRangeRsp = entity.mOutRangeRsp;
        if (searchRsp != null && searchRsp.mComponentEntityList != null
                && searchRsp.mComponentEntityList.size() > 0) {
            addSearchEntrance();
        } else if (outRangeRsp == null || outRangeRsp.mComponentEntityList == null
                || outRangeRsp.mComponentEntityList.size() == 0) {
            addNoResultView();
        }
    }

    /**
     * Clears every piece of per-result-set state: holder data, position counters, one-shot
     * trackers, the recommend header flag, the no-result flag, the out-of-range count and all
     * adapter managers.
     */
    private void resetSearchState() {
        mDataHelper.clear();
        mPositionHelper.reset();
        mSearchTracker.reset();
        mRecommendTracker.reset();
        mPageInfo.setLoading(false);
        mPageInfo.setNoMore(false);
        mPageInfo.setSortMode(0);
        clearDataManagers();
    }

    /**
     * The entrance starts invisible. Its type comes from the stored ordinal, so the total count
     * field must be a valid index into Type.values().
     */
    private void addSearchEntrance() {
        SearchEntranceRvModel entranceModel = new StickySearchEntranceRvModel();
        entranceModel.setVisible(false);
        int total = mPageInfo.getTotalCount();
        entranceModel.setType(SearchEntranceRvModel.Type.values()[total]);
        ChildDataItemManager<SearchEntranceRvModel> tabManager = createChildDataItemManager(entranceModel);
        addDataManager(tabManager);
    }

    private void addNoResultView() {
        Context context = getContext();
        ItemRvModel rvModel = new ItemRvModel(R.drawable.common_no_search_result,
                context.getString(R.string.customer_search_no_result), context.getString(R.string.customer_search_change_word));
        ChildDataItemManager<ItemRvModel> noResultManager = createChildDataItemManager(rvModel);
        addDataManager(noResultManager);
        // The no-more flag marks the no-result state. trackCommonExposure then reports over_nums
        // as 0 instead of -1.
        mPageInfo.setNoMore(true);
    }

    /**
     * Builds a shop group of four managers: shop header, goods grid, footer and divider. A null
     * entity adds nothing. The shop and its goods share one overall index, so tracking ties goods
     * to their shop.
     */
    private void addBusinessItems(BusinessInfoEntity entity, String moduleGuidId) {
        if (entity != null) {
            int index = mPositionHelper.nextIndex();
            BusinessModel businessModel = mDataHelper.createBusinessModel(entity, index);
            int indexInModule = mPositionHelper.nextIndexFor(moduleGuidId);
            businessModel.moduleGuideId = moduleGuidId;
            businessModel.indexInModule = indexInModule;

            List<GoodsSimpleRvModel> goodsModels = mDataHelper.createGoodsModels(entity, index, moduleGuidId, indexInModule);
            mDataHelper.bindGoodsAmounts(goodsModels, businessModel.businessId);
            mDataHelper.bindBusinessAmount(businessModel);

            ChildDataItemManager<BusinessModel> businessManager = createChildDataItemManager(businessModel);
            // Only the first SPAN_COUNT goods are shown at first. The full list is cached below,
            // and onKeyword appends the rest. With 5 goods, 2 rows are shown, the footer shows
            // the "more" text, and a click adds the other 3.
            ChildDataListManager<GoodsSimpleRvModel> listDataManager = createChildDataListManager(
                    goodsModels.size() > SPAN_COUNT ? goodsModels.subList(0, SPAN_COUNT) : goodsModels);
            // The footer always exists so onKeyword can find it by business id. It has text only
            // when there are hidden goods.
            ChildDataItemManager<SelectableRvModel> footerItemManager;
            if (goodsModels.size() > SPAN_COUNT) {
                SelectableRvModel selectedModel = new SelectableRvModel(entity.businessId,
                        getLogicView().getContext().getString(R.string.customer_search_message_more), false);
                footerItemManager = createChildDataItemManager(selectedModel);
            } else {
                SelectableRvModel selectedModel = new SelectableRvModel(entity.businessId, "", false);
                footerItemManager = createChildDataItemManager(selectedModel);
            }
            mDataHelper.addBusiness(entity);
            mDataHelper.cacheItems(entity.businessId, goodsModels);
            // The group order is shop, goods list, footer. updateGoodsAmounts reads index 0 as the
            // shop and index 1 as the goods list, so the order must not change.
            mDataHelper.addManagerGroup(businessManager, listDataManager, footerItemManager);
            addDataManagers(businessManager, listDataManager, footerItemManager, createDividerManager());
        }
    }

    private ChildDataItemManager<DividerModel> createDividerManager() {
        return createChildDataItemManager(createDivider());
    }

    private DividerModel createDivider() {
        // A divider that is 10dp tall (converted to pixels) in the light grey color resource.
        return new DividerModel(1, UiUtils.dip2px(getContext(), 10.0F), getContext().getResources().getColor(R.color.customer_color_F1F1F1));
    }

    @Override
    public void onLoadMore() {
        requestSearchData(SearchPageInfo.SearchType.SEARCH_LOADING_MORE);
    }

    @Override
    public void onFooterErrorClicked() {
        requestSearchData(SearchPageInfo.SearchType.SEARCH_LOADING_MORE);
    }

    @Override
    public void setContentVisible(boolean isVisible) {
        mLogicView.setContentVisible(isVisible);
        // The flag gates trackCommonExposure.
        mVisible = isVisible;
    }

    @Override
    public void onModelSelected(final GoodsItemRvModel model) {
        // Builds rec params and looks up the cached entity before tracking and routing, so the
        // detail page opens with the entity already loaded.
        RecParams params = buildRecParams(model.goodsId, model.index);
        GoodsItemEntity entity = mDataHelper.findGoodsById(model.goodsId);
        trackItemClick(model);
        PageRouter.getInstance()
                .path("goodsDetailPage")
                .putExtra("itemid", model.goodsId)
                .putExtra("shopid", model.businessId)
                .putExtra("GoodsItemEntity", entity)
                .putExtra("recparams", params)
                .open();
    }

    /**
     * The module index is the overall index divided by the page size, rounded down. Example: index
     * 25 with a page size of 10 gives module 2. Sort type is fixed at -1, and search type is the
     * entrance ordinal.
     */
    public RecParams buildRecParams(String itemId, int index) {
        return RecParams.builder(30)
                .setRecId(mPageInfo.getQuery())
                .setModuleIndex(index / mPageInfo.getPageSize())
                .setSortType(-1)
                .setDataIndex(index)
                .setItemId(itemId)
                .setSearchType(mPageInfo.getTotalCount())
                .build();
    }

    @Override
    public void onQuantityViewChanged(String id, View view, final Bundle trackerOptions) {
        // The goods id must be in the holder. The business info is then found through the entity's
        // business id.
        final GoodsItemEntity entity = mDataHelper.findGoodsById(id);
        BusinessInfoEntity info = mDataHelper.findBusinessById(entity.businessId);

        //重置埋点参数
        if (trackerOptions != null) {
            String indexInModule = trackerOptions.getInt("INDEX_IN_MODULE") + "";
            String moduleGuidId = trackerOptions.getString("MODULE_GUIDE_ID");
            String moduleId = trackerOptions.getString("MODULE_ID");

            // The tracker URL fields are set before the cart animation call, so events fired
            // during the add carry this row's module and position.
            TrackerUrlUtil.setModuleGuideId(moduleGuidId);
            TrackerUrlUtil.setIndexInModule(indexInModule);
            TrackerUrlUtil.setRecId(mPageInfo.getQuery());
            TrackerUrlUtil.setModuleId(moduleId);
        }
        mCartManager.getAnimations()
                .addGoods(getContext(), getScopeContext(), entity,
                        ViewLocations.getScreenLocation(view), BusinessStatus.fromBusinessInfo(info));
    }

    @Override
    public void onQuantityChanged(String businessId, Bundle trackerOptions) {
        // Removing goods passes only the business id to the cart animations, and the tracker
        // options go unused.
        mCartManager.getAnimations()
                .subtractGoods(getContext(), getScopeContext(), businessId);
    }

    @Override
    public void onBusinessClick(BusinessModel model) {
        RecParams params = buildShopRecParams(model.businessId, model.index);
        trackShopClick(model);
        PageRouter.getInstance()
                .path("businessPage")
                .putExtra("shopid", model.businessId)
                .putExtra("recparams", params)
                .open();
    }

    /**
     * Same module-index rule as buildRecParams (index divided by page size), but it carries a shop
     * id and no sort type.
     */
    public RecParams buildShopRecParams(String shopId, int index) {
        int currentModuleIndex = index / mPageInfo.getPageSize();
        return RecParams.builder(30)
                .setRecId(mPageInfo.getQuery())
                .setModuleIndex(currentModuleIndex)
                .setDataIndex(index)
                .setShopId(shopId)
                .setSearchType(mPageInfo.getTotalCount())
                .build();
    }

    /**
     * 更新每一个门店的角标，策略：将模型中的数量和购物车中的数量对比，不一致就更新
     */
    private void updateShopAmounts(Map<String, GoodsAmountModel> goodsAmountModels, List<String> shopIds) {
        if (goodsAmountModels != null && goodsAmountModels.size() != 0) {
            List<ChildDataListManager<BusinessModel>> businessManagers = mDataHelper.getBusinessListManagers();
            if (businessManagers.size() != 0) {

                // For each changed goods entry, every shop row in every plain-shop list is
                // checked. A shop whose id is absent from the changed shop ids gets its badge
                // zeroed, and the matching shop gets the current cart count.
                for (GoodsAmountModel amountModel : goodsAmountModels.values()) {
                    int amount = mCartManager.getCartCount(amountModel.businessId);
                    for (ChildDataListManager<BusinessModel> businessManager : businessManagers) {
                        for (int i = 0; i < businessManager.size(); i++) {
                            BusinessModel b = businessManager.get(i);
                            // Example: the map holds goods only from shop A, and shop B shows
                            // badge 2. B is absent from shopIds, so its badge becomes 0. A gets
                            // its cart count from mCartManager.
                            if (!shopIds.contains(b.businessId) && b.badgeNum != 0) {
                                b.badgeNum = 0;
                                businessManager.set(i, b);
                            }
                            if (b.businessId.equals(amountModel.businessId) && b.badgeNum != amount) {
                                b.badgeNum = amount;
                                businessManager.set(i, b);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same badge rule as updateShopAmounts, applied to the single out-of-range shop list. That
     * list is empty while collapsed, so nothing changes until it is expanded.
     */
    private void updateListAmounts(Map<String, GoodsAmountModel> goodsAmountModels, List<String> shopIds) {
        if (goodsAmountModels != null && goodsAmountModels.size() != 0) {
            ChildDataListManager<BusinessModel> manager = mDataHelper.getBusinessManager();
            if (manager != null && manager.size() > 0) {
                for (GoodsAmountModel amountModel : goodsAmountModels.values()) {
                    int amount = mCartManager.getCartCount(amountModel.businessId);
                    for (int i = 0; i < manager.size(); i++) {
                        BusinessModel b = manager.get(i);
                        if (!shopIds.contains(b.businessId) && b.badgeNum != 0) {
                            b.badgeNum = 0;
                            manager.set(i, b);
                        }
                        if (b.businessId.equals(amountModel.businessId) && b.badgeNum != amount) {
                            b.badgeNum = amount;
                            manager.set(i, b);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks each shop group. Goods in the map get the new amount when it differs. Goods missing
     * from the map with a nonzero amount are cleared. The shop header badge is then synced to the
     * cart count.
     */
    private void updateGoodsAmounts(Map<String, GoodsAmountModel> goodsAmountModels) {
        List<List<BaseDataManager>> managerGroups = mDataHelper.getManagerGroups();
        if (managerGroups.size() > 0) {
            for (List<BaseDataManager> managers : managerGroups) {
                // The cast relies on the group order set in addBusinessItems. Only goods already
                // in the grid are updated; onKeyword binds amounts for the hidden ones when it
                // appends them.
                ChildDataListManager<GoodsSimpleRvModel> goodsManager = (ChildDataListManager<GoodsSimpleRvModel>) managers.get(1);
                for (int i = 0; i < goodsManager.size(); i++) {
                    GoodsSimpleRvModel model = goodsManager.get(i);
                    GoodsAmountModel goodsAmountModel = goodsAmountModels.get(model.goodsId);
                    if (goodsAmountModels.containsKey(model.goodsId)) {
                        if (goodsAmountModel.getAmount() != model.getAmount()) {
                            model.setModel(goodsAmountModels.get(model.goodsId));
                            goodsManager.set(i, model);
                        }
                    } else {
                        if (model.getAmount() != 0) {
                            model.clear();
                            goodsManager.set(i, model);
                        }
                    }
                }

                ChildDataItemManager<BusinessModel> businessManager = (ChildDataItemManager<BusinessModel>) managers.get(0);
                BusinessModel businessModel = businessManager.get(0);
                int amount = mCartManager.getCartCount(businessModel.businessId);
                if (businessModel.badgeNum != amount) {
                    businessModel.badgeNum = amount;
                    businessManager.setItem(businessModel);
                }
            }
        }
    }

    /**
     * Applies the same set-or-clear amount rule to the single goods item rows built in
     * buildDataManagers.
     */
    private void updateItemAmounts(Map<String, GoodsAmountModel> goodsAmountModels) {
        List<ChildDataListManager<GoodsItemRvModel>> goodsManagers = mDataHelper.getGoodsListManagers();
        if (goodsManagers.size() > 0) {
            for (ChildDataListManager<GoodsItemRvModel> manager : goodsManagers) {
                for (int i = 0; i < manager.size(); i++) {
                    GoodsItemRvModel model = manager.get(i);
                    GoodsAmountModel goodsAmountModel = goodsAmountModels.get(model.goodsId);
                    if (goodsAmountModels.containsKey(model.goodsId)) {
                        if (goodsAmountModel.getAmount() != model.getAmount()) {
                            model.setModel(goodsAmountModel);
                            manager.set(i, model);
                        }
                    } else {
                        if (model.getAmount() != 0) {
                            model.clear();
                            manager.set(i, model);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(String goodsId, String businessId, int price, View view, List<String> list) {
        //Do nothing
    }

    @Override
    public void onItemClick(GoodsSimpleRvModel goodsSimpleRvModel) {
        RecParams recParams = buildRecParams(goodsSimpleRvModel.goodsId, goodsSimpleRvModel.index);
        GoodsItemEntity goodsItemEntity = mDataHelper.findBusinessGoods(goodsSimpleRvModel.goodsId);
        // Grid goods report their position as "row-column", for example "2-1".
        TrackerUrlUtil.setIndexInModule(goodsSimpleRvModel.indexInModule + "-" + goodsSimpleRvModel.columnInModuleGuide);
        TrackerUrlUtil.setModuleGuideId(goodsSimpleRvModel.moduleGuideId);
        Tracker2.EventBuilder.create("soda_c_x_result_item_ck", getScopeContext())
                .addParam("item_id", goodsSimpleRvModel.goodsId)
                .addParam("shop_id", goodsSimpleRvModel.businessId)
                .build().track();
        PageRouter.getInstance().path("goodsDetailPage").putExtra("itemid", goodsSimpleRvModel.goodsId)
                .putExtra("shopid", goodsSimpleRvModel.businessId)
                .putExtra("GoodsItemEntity", goodsItemEntity)
                .putExtra("recparams", recParams)
                .open();
    }

    /**
     * Expands a shop group. The footer text is cleared, and the cached goods after the first
     * SPAN_COUNT are appended. Example: 5 cached goods means indexes 2 to 4 are added. Groups with
     * SPAN_COUNT goods or fewer are left alone.
     */
    @Override
    public void onKeyword(String businessId) {
        ChildDataListManager<GoodsSimpleRvModel> listManager = mDataHelper.findBusinessListManager(businessId);
        ChildDataItemManager<SelectableRvModel> itemManager = mDataHelper.findBusinessItemManager(businessId);
        List<GoodsSimpleRvModel> allGoods = mDataHelper.getCachedItems(businessId);
        if (allGoods != null && allGoods.size() > SPAN_COUNT) {
            SelectableRvModel footerModel = itemManager.get(0);
            footerModel.name = "";
            itemManager.setItem(footerModel);

            // The sublist is a view of the cached list, and its amounts are bound just before the
            // rows are added.
            List<GoodsSimpleRvModel> restGoods = allGoods.subList(SPAN_COUNT, allGoods.size());

            mDataHelper.bindGoodsAmounts(restGoods, businessId);
            listManager.addAll(restGoods);
        }

    }

    @Override
    public void onToggle(boolean isExpanded) {
        updateExpandState(isExpanded);
    }

    @Override
    public void onTypeSelected(SearchEntranceRvModel.Type type) {
        // Stores the chosen entrance type as the total count and resets paging. The sort request
        // then rebuilds the list, and the first response triggers resetSearchState.
        mPageInfo.setTotalCount(type.ordinal());
        mPageInfo.reset();
        // The dialog is shown here only when no request is in flight. showLoadingState shows it
        // again for a sort anyway.
        if (!mPageInfo.isHasMore()) {
            mLogicView.showLoadingDialog();
        }
        requestSearchData(SearchPageInfo.SearchType.SEARCH_LOADING_SORT);
    }

    @Override
    public void onSoldInfoClick(String itemId, GoodsItemSoldInfoEntity soldInfoEntity) {
        WaitSaleTracker.trackWaitSaleClick(getContext(), getScopeContext(), itemId, soldInfoEntity);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Every log line shares the presenter tag. The category separates user actions ("c-act|") from
     * data flow ("c-data|").
     */
    private BusinessLog.LogBuilder createLogger(String method, String logType) {
        return BusinessLog.LogBuilder.create().tag(TAG).event(method).category(logType);
    }

    private void trackCommonExposure() {
        if (mVisible) {
            // over_nums is the out-of-range shop count when one was shown, 0 when the no-result
            // view is shown, and -1 otherwise. Example: 3 out-of-range shops gives 3.
            int lowServiceSize = mPageInfo.getSortMode() > 0 ? mPageInfo.getSortMode() : (mPageInfo.isNoMore() ? 0 : -1);
            TrackerUrlUtil.reset();
            TrackerUrlUtil.setRecId(mPageInfo.getQuery());
            TrackerUrlUtil.setPageId(PageIdMapper.getPageIdFromScope(getScopeContext()));
            Tracker2.EventBuilder.create("soda_c_x_result_common_sw", getScopeContext())
                    .addParam("rec_id", mPageInfo.getQuery())
                    .addParam("search_word", mPageInfo.getKeyword())
                    .addParam("over_nums", lowServiceSize)
                    .build()
                    .track();
        }
    }

    /**
     * Shop click events differ by module: search results send type 0, out-of-range sends type 1,
     * and recommend uses its own event. Any other module sets the tracker fields but sends no
     * event.
     */
    private void trackShopClick(final BusinessModel model) {
        TrackerUrlUtil.setIndexInModule(model.indexInModule + "");
        TrackerUrlUtil.setModuleGuideId(model.moduleGuideId);
        if ("searchResult".equals(model.moduleGuideId)) {
            Tracker2.EventBuilder.create("soda_c_x_result_shop_ck", getScopeContext())
                    .addParam("shop_id", model.businessId)
                    .addParam("type", 0)
                    .build().track();
        } else if ("recommend".equals(model.moduleGuideId)) {
            Tracker2.EventBuilder.create("soda_c_x_result_recommendshop_ck", getScopeContext())
                    .addParam("shop_id", model.businessId)
                    .build().track();
        } else if ("overDist".equals(model.moduleGuideId)) {
            Tracker2.EventBuilder.create("soda_c_x_result_shop_ck", getScopeContext())
                    .addParam("shop_id", model.businessId)
                    .addParam("type", 1)
                    .build().track();
        }
    }

    /**
     * Only search result and recommend items send a click event. Other modules just set the
     * tracker URL fields.
     */
    private void trackItemClick(final GoodsItemRvModel model) {
        TrackerUrlUtil.setIndexInModule(model.indexInModule + "");
        TrackerUrlUtil.setModuleGuideId(model.moduleGuideId);
        if ("searchResult".equals(model.moduleGuideId)) {
            Tracker2.EventBuilder.create("soda_c_x_result_item_ck", getScopeContext())
                    .addParam("item_id", model.goodsId)
                    .addParam("shop_id", model.businessId)
                    .build().track();
        } else if ("recommend".equals(model.moduleGuideId)) {
            Tracker2.EventBuilder.create("soda_c_x_result_recommenditem_ck", getScopeContext())
                    .addParam("item_id", model.goodsId)
                    .build().track();
        }
    }


    @Override
    public void onTrack(TrackerBaseModel trackerObj) {
        if (trackerObj != null) {
            if ("recommend".equals(trackerObj.moduleGuideId)) {
                mRecommendTracker.start();
            } else if ("searchResult".equals(trackerObj.moduleGuideId)) {
                mSearchTracker.start();
            }

            String indexArray = (trackerObj.columnInModuleGuide >= 0) ?
                    trackerObj.joinKey(trackerObj.indexInModule, trackerObj.columnInModuleGuide) : String.valueOf(trackerObj.indexInModule);
            mTracker.reportExposure(trackerObj.goodsId, trackerObj.businessId,
                    mPageInfo.getQuery(), indexArray, trackerObj.moduleGuideId,
                    SearchEntranceRvModel.typeKeyOf(mPageInfo.getTotalCount()));
        }
    }

    /**
     * Gathers the business id of each changed goods entry. A shop appears once per goods entry, so
     * duplicates are expected.
     */
    private List<String> collectShopIds(Map<String, GoodsAmountModel> goodsAmountModels) {
        List<String> businessIds = new ArrayList<>();
        if (goodsAmountModels != null) {
            for (String key : goodsAmountModels.keySet()) {
                GoodsAmountModel model = goodsAmountModels.get(key);
                businessIds.add(model.businessId);
            }
        }

        return businessIds;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
