/*
 * Fills the search suggestion list with a hot-word section and a search-history section, and
 * handles taps on either. On create it requests hot words from the search service. Whether that
 * request succeeds or fails, it then reads the locally held history, so history shows even without
 * network data. recId from the recommendation response is kept and sent with hot-word exposure and
 * click events, and with searches. recommendVisible gates every exposure event, so nothing is
 * reported while the list is hidden. Clearing history, or a new keyword from outside, rebuilds
 * only the history section.
 */
package com.didi.soda.search.component.feed.searchrecommend;

import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.HeaderRvModel;
import com.didi.soda.customer.component.feed.model.SearchMessageGroupRvModel;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.RecommendItemEntity;
import com.didi.soda.customer.rpc.entity.SearchHistoryEntity;
import com.didi.soda.customer.rpc.entity.SearchRecommendEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.router.PageRouter;
import com.didi.soda.search.component.SearchQueryHandler;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

import java.util.List;

class SearchRecommendPresenter extends SearchRecommendContract.Presenter {

    private final static String TAG = "SearchRecommendPresenter";

    /**
     * Upper limit on hot words shown. Longer server lists are cut to this many.
     */
    public static final int MAX_RECOMMEND_COUNT = 30;

    private SearchRecommendContract.View view;
    private ChildDataItemManager<SearchMessageGroupRvModel> historyDataManager;
    private ChildDataItemManager<HeaderRvModel> historyHeaderManager;

    private ChildDataItemManager<HeaderRvModel> recommendHeaderManager;
    private ChildDataItemManager<SearchMessageGroupRvModel> recommendDataManager;

    private SearchQueryHandler searchComponent;


    /**
     * Starts true, so the exposure report in onStart fires before any visibility call has come in.
     */
    private boolean recommendVisible = true;
    /**
     * Empty string stands for no recommendation id, so tracking parameters are never null.
     */
    private String recId = "";

    SearchRecommendPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The view must be taken before loading starts, because later visibility calls go through
        // it.
        view = getLogicView();

        loadSearchRecommend();
    }

    @Override
    protected void onStart() {
        super.onStart();
        reportHistoryExposure();
    }

    @Override
    public void initDataManagers() {
        // Each section uses one manager for its header and one for its body. The four are
        // registered together with recommendations ahead of history.
        historyHeaderManager = createChildDataItemManager();
        historyDataManager = createChildDataItemManager();

        recommendHeaderManager = createChildDataItemManager();
        recommendDataManager = createChildDataItemManager();

        addDataManagers(recommendHeaderManager, recommendDataManager, historyHeaderManager, historyDataManager);

        createTracker("SearchRecommendPresenter", "initDataManagers").build().send();
    }

    /**
     * 设置推荐热词数据
     *
     * @param recommend 推荐热词数据
     */
    private void setRecommendData(List<RecommendItemEntity> recommend) {
        createTracker("setRecommendData", "c-act|").build().send();
        // A non-empty header manager means hot words were already set. Any later call, such as one
        // from reloadData, then returns without replacing or duplicating them.
        if (recommend == null || recommend.size() == 0 || recommendHeaderManager.size() > 0) {
            createTracker("SearchRecommendPresenter", "setRecommendData data is null").build().send();
            return;
        }

        // With 45 items, subList(0, 30) keeps the first 30 as a view over the original list. With
        // 30 or fewer, the list is used as it is.
        List<RecommendItemEntity> resultList = recommend.size() > MAX_RECOMMEND_COUNT
                ? recommend.subList(0, MAX_RECOMMEND_COUNT) : recommend;
        recommendHeaderManager.setItem(new HeaderRvModel(getContext().getString(R.string.customer_search_recommend_title),
                "", HeaderRvModel.Scene.SEARCH_PAGE, null, 0L));

        SearchMessageGroupRvModel groupModule = SearchMessageGroupRvModel.fromRecommendItems(resultList, SearchPageInfo.SearchForm.HOT);
        recommendDataManager.setItem(groupModule);

        // Hot-word exposure is reported once the section has content, and only while
        // recommendVisible is true.
        reportHotwordExposure();
    }

    /**
     * 加载历史记录
     */
    private void loadHistoryData() {
        // The service result is dereferenced without a check, so getHistory must return an entity.
        // With no keywords, nothing is added and existing history items stay.
        SearchHistoryEntity entity = ManagerRegistry.getService(SearchService.class).getHistory();

        createTracker("getHistorySearchMsg", "c-act|").build().send();

        if (entity.mKeywords != null && entity.mKeywords.size() > 0) {
            /*历史记录头部*/
            historyHeaderManager.setItem(new HeaderRvModel(getContext().getString(R.string.customer_search_history_title), ""
                    , R.drawable.common_icon_search_list_delete, HeaderRvModel.Scene.SEARCH_PAGE, null, 0L));
            /*历史记录数据*/
            SearchMessageGroupRvModel groupModule = SearchMessageGroupRvModel.fromSearchHistory(entity, SearchPageInfo.SearchForm.HISTORY);
            historyDataManager.setItem(groupModule);

        }
    }

    /**
     * 更新历史记录
     */
    private void refreshHistoryData() {
        // Unlike loadHistoryData, this removes the old header and body before setting new ones.
        // With empty history, both are removed and the section disappears.
        SearchHistoryEntity infoModel = ManagerRegistry.getService(SearchService.class).getHistory();
        if (infoModel.mKeywords != null && infoModel.mKeywords.size() > 0) {
            historyHeaderManager.removeItem();
            historyHeaderManager.setItem(new HeaderRvModel(getContext().getString(R.string.customer_search_history_title), ""
                    , R.drawable.common_icon_search_list_delete, HeaderRvModel.Scene.SEARCH_PAGE, null, 0L));

            /*删除原有历史记录数据*/
            historyDataManager.removeItem();
            /*重新设置历史纪录数据*/
            SearchMessageGroupRvModel groupModule =
                    SearchMessageGroupRvModel.fromSearchHistory(infoModel, SearchPageInfo.SearchForm.HISTORY);
            historyDataManager.setItem(groupModule);
        } else {
            historyHeaderManager.removeItem();
            historyDataManager.removeItem();
        }

        createTracker("updateHistorySearchMsg", "c-act|").build().send();
    }

    /**
     * 弹出清除历史记录
     */
    @Override
    void showClearHistoryDialog() {
        // The keyboard is closed first so it does not cover the confirm dialog.
        KeyboardUtil.hideKeyboard(getContext(), null);
        DialogHelper2.showSearchDeleteConfirmDialog(getContext(),
                getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void onPositive() {
                        super.onPositive();
                        // The service history is cleared before the refresh, so the refresh reads
                        // an empty list and removes the history section.
                        ManagerRegistry.getService(SearchService.class)
                                .clearHistory();
                        refreshHistoryData();
                    }

                    @Override
                    public void onNegative() {
                        super.onNegative();
                    }
                });
    }

    /**
     * 重新加载数据
     */
    @Override
    void reloadData() {
        createTracker("reloadData", "c-act|").build().send();
        loadSearchRecommend();
    }

    /**
     * 加载搜索推荐
     */
    public void loadSearchRecommend() {
        createTracker("getSearchRecommend", "c-act|").build().send();
        ManagerRegistry.getService(SearchService.class).loadRecommend(new RpcCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(Object entity, long cacheTime) {
                handleRecommend((SearchRecommendEntity) entity, cacheTime);
            }

            public void handleRecommend(SearchRecommendEntity entity, long cacheTime) {
                if (null != entity) {
                    // A null or empty recId from the server becomes "". A null entity keeps the
                    // previous recId and hot words.
                    recId = TextUtils.isEmpty(entity.recId) ? "" : entity.recId;
                    setRecommendData(entity.recommend);
                }

                createTracker("getSearchRecommend --> onRpcSuccess", "c-data|").build().send();
                // History is loaded after the hot words, here and in the failure path, so the
                // history section shows regardless of the request outcome.
                loadHistoryData();

            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                super.onRpcFailure(exception);
                loadHistoryData();
                createTracker("getSearchRecommend --> onRpcFailure", "c-data|").build().send();
            }
        });
    }


    /**
     * 设置界面显隐
     */
    @Override
    public void setRecommendVisible(boolean visible, boolean needReport) {
        // recommendVisible is updated before the reports below read it. A call with visible false
        // and needReport true therefore sends no exposure events.
        view.setRecommendVisible(visible, needReport);
        recommendVisible = visible;

        if (needReport) {
            reportHistoryExposure();
            reportHotwordExposure();
        }

        createTracker("showRecommendViewVisible", "c-act|").param("show", visible).build().send();
    }

    /**
     * 设置搜搜关键字并更新记录
     * @param keyword keyword
     */
    @Override
    void setSearchKeyword(String keyword) {
        createTracker("setSearchKeyword", "c-act|").param("keyword", keyword).build().send();
        // Only the history section is rebuilt from the service. The keyword itself is only logged
        // here.
        refreshHistoryData();
    }

    /**
     * 搜索
     *
     * @param keyword    关键字
     * @param searchForm 来源
     */
    private void searchWithKeyword(String keyword, SearchPageInfo.SearchForm searchForm) {
        createTracker("setSearchKeyword", "c-act|").param("key", keyword).param("from", searchForm.getValue()).build().send();

        if (searchComponent != null) {
            // recId ties the search to the hot-word list shown. Without a handler set, the tap
            // ends after tracking.
            searchComponent.onSearch(keyword, searchForm, recId);
        }
    }

    /**
     * 设置搜索组件，用于直接搜索
     */
    @Override
    public void setSearchComponent(SearchQueryHandler component) {
        searchComponent = component;
    }

    /**
     * 推荐条目点击
     *
     * @param item     条目
     * @param fromType 类型
     */
    @Override
    public void onRecommendItemClick(SearchMessageGroupRvModel.SearchMessageRvModel item, SearchPageInfo.SearchForm fromType) {
        createTracker("onRecommendClick", "c-act|")
                .param("SearchMessageRvModel", item)
                .param("from", fromType.getValue()).build().send();

        // Clicks are tracked by source with the item's rank. Sources other than HISTORY and HOT
        // skip this event but still act below.
        if (fromType == SearchPageInfo.SearchForm.HISTORY) {
            Tracker2.EventBuilder.create("soda_c_x_search_history_ck", getScopeContext())
                    .addParam("history_info", item.mKeyword)
                    .addParam("history_rank", getHistoryRank(item.mKeyword)).build().track();
        } else if (fromType == SearchPageInfo.SearchForm.HOT) {
            Tracker2.EventBuilder.create("soda_c_x_search_hotword_ck", getScopeContext())
                    .addParam("hotword_info", item.mKeyword)
                    .addParam("hotword_rank", getHotwordRank(item.mKeyword))
                    .addParam("hot_rec_id", recId).build().track();
        }

        // Type 1 searches with the keyword, and type 2 opens the item's url in the web page route.
        // Other types are only tracked.
        if (item.mType == 1) {
            searchWithKeyword(item.mKeyword, fromType);
        } else if (item.mType == 2) {
            PageRouter.getInstance().path("webPage").putExtra("url", item.mUrl).open();
        }
    }


    /**
     * 上报批量历史记录曝光
     */
    private void reportHistoryExposure() {
        if (recommendVisible) {
            SearchHistoryEntity historyEntity = ManagerRegistry.getService(SearchService.class).getHistory();
            // A null keyword list counts as 0, and then no history exposure event is sent.
            int size = historyEntity.mKeywords == null ? 0
                    : historyEntity.mKeywords.size();

            if (size > 0) {
                Tracker2.EventBuilder.create("soda_c_x_search_history_sw", getScopeContext())
                        .addParam("history_num", size).build().track();
            }
        }
    }

    /**
     * 上报批量热词曝光
     */
    private void reportHotwordExposure() {
        if (recommendVisible) {
            // Sent while visible even if recId is "", so the event can carry an empty id.
            Tracker2.EventBuilder.create("soda_c_x_search_hotword_sw", getScopeContext())
                    .addParam("hot_rec_id", recId).build().track();
        }
    }

    /**
     * 关键字在历史记录中的位置，没有则返回-1
     */
    private int getHistoryRank(String keyword) {
        SearchHistoryEntity historyEntity = ManagerRegistry.getService(SearchService.class).getHistory();
        List<String> mKeywords = historyEntity.mKeywords;

        // Found by List.indexOf, which uses equals. A keyword absent from the current history
        // gives -1.
        if (mKeywords != null && mKeywords.size() != 0) {

            return mKeywords.indexOf(keyword);
        }

        return -1;
    }

    /**
     * 关键字在热词列表中的位置，没有则返回-1
     */
    private int getHotwordRank(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return -1;
        }

        // Only the first item of the hot-word manager is searched, since setRecommendData stores
        // all hot words as one group. If the keyword is the third entry, this returns 2. A missing
        // keyword returns -1, and so does an empty one.
        if (recommendDataManager != null && recommendDataManager.size() > 0) {
            SearchMessageGroupRvModel groupRvModel = recommendDataManager.get(0);
            if (groupRvModel.mItems != null && groupRvModel.mItems.size() > 0) {
                int size = groupRvModel.mItems.size();
                for (int i = 0; i < size; i++) {
                    SearchMessageGroupRvModel.SearchMessageRvModel model = groupRvModel.mItems.get(i);
                    if (keyword.equals(model.mKeyword)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Builds a log entry tagged with this class, using method as the event and action as the
     * category. Nothing is sent until the caller calls build().send().
     */
    private BusinessLog.LogBuilder createTracker(String method, String action) {
        return BusinessLog.LogBuilder.create().tag(TAG).event(method).category(action);
    }
}
