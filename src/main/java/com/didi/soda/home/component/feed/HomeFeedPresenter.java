/*
 * Drives the home feed list. It subscribes to the home, classify, cart, address, order and
 * business-info sources and turns each feed response into child data managers, one per banner,
 * header, goods or shop section, which it hands to the view in feed order. A refresh response
 * rebuilds every manager through reloadDataManagers, and a later page only appends shops. A CHANGE
 * response patches existing goods modules in place and marks the goods of modules that got no
 * goods as sold out. homeInfo holds the paging, sort and tag state shared by both fetchers, and
 * dataSource picks which fetcher serves fetches. Goods modules are re-polled by a java.util.Timer
 * at the server's query interval and by per-module Handler messages timed to each module's sell
 * start, and both paths end in homeDataManager.refresh().
 */
package com.didi.soda.home.component.feed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.app.nova.support.view.recyclerview.data.BaseDataManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.app.Constants;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.bill.ViewLocations;
import com.didi.soda.customer.biz.goodsstate.WaitSaleTracker;
import com.didi.soda.customer.biz.ordermonitor.BoundedQueue;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.feed.callback.FeedDataHolder;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.component.feed.model.HeaderRvModel;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.component.shoppingcart.address.CartAddressManager;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.repo.BusinessInfoRepo;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.repo.ResourceUtils;
import com.didi.soda.customer.rpc.RpcErrorUtil;
import com.didi.soda.customer.rpc.ServerClock;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.rpc.entity.HomeClassifyEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.HomeShopListEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.tracker.TrackerUrlUtil;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.tracker.model.TrackingExtraModel;
import com.didi.soda.customer.tracker.rec.RecParams;
import com.didi.soda.customer.util.CollectionUtil2;
import com.didi.soda.customer.util.MainHandler;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.abnormal.binder.AbnormalModel;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.home.binder.model.BannerModel;
import com.didi.soda.home.binder.model.BusinessListModel;
import com.didi.soda.home.binder.model.GenericGoodsModel;
import com.didi.soda.home.binder.model.GenericListModel;
import com.didi.soda.home.binder.model.DiscountListModel;
import com.didi.soda.home.binder.model.GoodsModel;
import com.didi.soda.home.binder.model.GroupListModel;
import com.didi.soda.home.binder.model.GroupModel;
import com.didi.soda.home.binder.model.LimitedBannerModel;
import com.didi.soda.home.binder.model.OrderListModel;
import com.didi.soda.home.binder.model.ShopTitleModel;
import com.didi.soda.home.binder.search.SearchModel;
import com.didi.soda.home.component.feed.omega.FeedModule;
import com.didi.soda.home.component.feed.omega.FeedModuleParser;
import com.didi.soda.home.component.feed.omega.FeedSection;
import com.didi.soda.home.component.feed.omega.HomeOmegaTracker;
import com.didi.soda.home.feed.HomeClassifyFetcher;
import com.didi.soda.home.feed.HomeFeedFetcher;
import com.didi.soda.home.feed.HomeFetcher;
import com.didi.soda.home.redenvelopes.RedEnvelopesManager;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.manager.service.OrderService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.router.PageIdMapper;
import com.didi.soda.router.PageRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreate registers the subscriptions and onDestroy releases the timer and countdown messages.
 * The remaining public methods are view or subscription callbacks that read and mutate the manager
 * fields declared below.
 */
public class HomeFeedPresenter extends HomeFeedContract.Presenter {

    private static final String TAG = "HomeFeedPresenter";

    /**
     * First what value given to a module's countdown message; scheduleModuleRefresh counts upward
     * from it to find a value no other module holds.
     */
    private static final int MESSAGE_WHAT_BASE = 385;

    private HomeService homeDataManager;

    private AddressInfoEntity address;

    private ShoppingCartService cartManager;

    /**
     * Header of the module that also carries the top banner; updateGoodsPageIndicator writes the
     * banner page text into it.
     */
    private ChildDataItemManager<HeaderRvModel> pageIndicatorManager;

    private ChildDataItemManager<SearchEntranceRvModel> searchEntranceManager;

    /**
     * Created once with an empty SearchModel and reused by initDataManagers until resetState nulls
     * it.
     */
    private ChildDataItemManager<SearchModel> bannerItemManager;

    /**
     * The same instance goes to both fetchers, so page index, sort type, classify tag and trace
     * ids carry over when dataSource switches between them.
     */
    HomeFeedInfo homeInfo = new HomeFeedInfo();

    private HomeFetcher nearbyDataSource = new HomeFeedFetcher(homeInfo);

    private HomeFetcher recommendDataSource = new HomeClassifyFetcher(homeInfo);

    /**
     * Fetcher used by every fetch call; refreshFeed resets it to the nearby fetcher, and
     * onItemClick chooses a fetcher by tag.
     */
    private HomeFetcher dataSource = nearbyDataSource;

    private ChildDataItemManager<OrderListModel> orderItemManager;

    /**
     * Last order card built by updateOrderCard. initDataManagers uses it to restore the card after
     * a rebuild, and scrollToTop offsets its jump when it is present.
     */
    private OrderListModel orderModel;

    /**
     * Managers for the module and shop rows of the current feed, in display order.
     * createModuleManagers and addNearbyShopSection build it, addDataManagers receives it, and
     * clearModules and resetState empty it.
     */
    private List<BaseDataManager> dataManagers = new ArrayList<>();

    private List<BusinessModel> displayedBusinesses = new ArrayList<>();

    /**
     * Banner manager of the same module as pageIndicatorManager; its item supplies the banner
     * count for the page text.
     */
    private ChildDataItemManager<BannerModel> carouselManager;

    /**
     * Survives resets so refreshCarousel can push it again in onStart; createModuleManagers
     * replaces it only when a new banner differs.
     */
    private BannerModel carouselModel;

    /**
     * Nearby shop list manager. It is created at refresh by addNearbyShopSection, or by
     * appendShops after clearModules has nulled it, and later pages extend it.
     */
    private ChildDataListManager<BusinessModel> nearbyShopManager;

    /**
     * Created only when homeInfo reported near-hot shops at the last refresh; cart badges and
     * business updates also walk it.
     */
    private ChildDataListManager<BusinessModel> nearHotShopManager;

    /**
     * Inm goods lists whose GoodsItemRvModel rows updateGoodsAmount rewrites from cart amounts.
     */
    private List<ChildDataListManager<GoodsItemRvModel>> goodsListManagers = new ArrayList<>();

    /**
     * Goods lists that follow cart amounts; updateGoodsAmount casts every row here to GoodsModel,
     * and sold-out modules are taken out so their rows stop following the cart.
     */
    private List<ChildDataListManager> goodsBusinessManagers = new ArrayList<>();

    /**
     * Snm shop lists whose rows updateBusiness and updateAmountsFromCounts rewrite.
     */
    private List<ChildDataListManager<BusinessModel>> businessListManagers = new ArrayList<>();

    private ChildDataItemManager<AbnormalModel> abnormalManager;

    /**
     * Model of the fixed search entrance row, made by createSearchEntrance; the tag, classify and
     * sort handlers mutate it and set it on searchEntranceManager again.
     */
    private SearchEntranceRvModel searchEntranceModel = null;

    private HomeFeedContract.HomeFeedView logicView;

    /**
     * Keyed by module id. Only Bvinm or Dpvinm modules that showed a more row get an entry, and
     * only those modules are patched by CHANGE updates or expanded by loadMoreGoods.
     */
    private Map<String, ModuleHolder> moduleHolders = new HashMap<>();

    /**
     * Module id to the Message.what of its countdown. stopRefreshTimer clears it, and an entry is
     * removed when that module's message fires.
     */
    private Map<String, Integer> messageWhatMap = new HashMap<>();

    /**
     * Module id to the manager of its Ntnm header, so the header can be rewritten on change or
     * have its timestamp zeroed on sell-out.
     */
    private Map<String, ChildDataItemManager<HeaderRvModel>> headerManagers = new HashMap<>();

    /**
     * Bhinm or Dphinm modules by id; each holder gets its item manager in createModuleManagers and
     * its list manager later through onDataLoaded.
     */
    private Map<String, FeedDataHolder> goodsModuleMap = new HashMap<>();

    private Timer refreshTimer;

    private RefreshTask refreshTask;

    /**
     * Polling period in milliseconds, set from queryInterval times 1000 in handleModules; a value
     * of 0 keeps startRefreshTimer from scheduling.
     */
    private long refreshInterval;

    private HomeOmegaTracker homeTracker;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the presenter. Each message carries its module id in obj and that module's
     * what from messageWhatMap.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //倒计时到期，移除该模块对应的what
            if (msg.obj instanceof String) {
                // Releasing the what here sends the module's next scheduleModuleRefresh down the
                // new-module path, which picks the lowest free value again.
                String moduleId = (String) msg.obj;
                if (messageWhatMap.containsKey(moduleId)) {
                    messageWhatMap.remove(moduleId);
                }
            }
            //拉取feed全量数据
            if (homeDataManager != null) {
                // Any module's expiry triggers a refresh of the whole feed rather than a fetch of
                // that module alone.
                homeDataManager.refresh();
            }
        }
    };

    /**
     * TimerTask runs on the Timer's own background thread, not on the main thread, and calls
     * refresh once per period.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            //拉取feed全量数据
            if (homeDataManager != null) {
                homeDataManager.refresh();
            }
        }
    }

    /**
     * logicView and homeDataManager are assigned before subscribeData because subscribeHomeFeed,
     * subscribeClassify and the subscription callbacks dereference them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info(TAG, "onCreate");
        homeTracker = new HomeOmegaTracker(getScopeContext());
        logicView = getLogicView();
        logicView.hideStickyHeader();
        homeDataManager = ManagerRegistry.getService(HomeService.class);
        subscribeData();
    }

    /**
     * Each time the page starts, the tracking page id is reset and the cached carousel model is
     * pushed to its manager again.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger2.info(TAG, "onResume");
        TrackerUrlUtil.clearPageInfo();
        TrackerUrlUtil.setPageId(PageIdMapper.getPageIdFromScope(getScopeContext()));
        homeTracker.reportCommonSwitch();

        refreshCarousel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.info(TAG, "onStop");
    }

    /**
     * Cancels the polling Timer, and the null token drops every pending countdown message, so no
     * refresh is requested from this presenter afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy");
        RedEnvelopesManager.cancelFetch();
        stopRefreshTimer();
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the link at position from the banner's linkUrls, reports the module params, dispatches
     * the link through SchemeRouter, then reports the click. Any exception, including an index
     * outside linkUrls, is caught and logged.
     */
    @Override
    public void onItemAdded(int position, BannerModel bannerModel) {

        try {
            String url = bannerModel.linkUrls.get(position);
            homeTracker.reportOmegaParams(bannerModel.moduleGuideId, bannerModel.moduleId, position,
                    homeInfo.recommendTraceId);
            SchemeRouter.dispatch(url);
            Logger2.info(TAG, "onBannerClick, url = " + url);
            homeTracker.reportBannerClick(position, url);
        } catch (Exception e) {
            Logger2.error(TAG, "onBannerClick exception, " + e.toString());
        }
    }

    /**
     * Updates the page indicator header for position, then reports the slide with that banner's
     * link. An exception is printed, and an indicator change already made stays.
     */
    @Override
    public void onItemRemoved(int position, BannerModel bannerModel) {
        try {
            updateGoodsPageIndicator(position);
            homeTracker.reportBannerSlide(position, bannerModel.linkUrls.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品条目点击，跳转商家页或商品详情页
     */
    @Override
    public void onModelSelected(GoodsItemRvModel goodsItemRvModel) {
        // Rec params are built first because both business-page routes carry them; the goods
        // detail route does not use them.
        RecParams recParams = goodsRecParams(goodsItemRvModel);
        homeTracker.reportOmegaParams(goodsItemRvModel.moduleGuideId, goodsItemRvModel.moduleId,
                goodsItemRvModel.indexInModule, homeInfo.recommendTraceId);
        homeTracker.reportRecommendItemClick(goodsItemRvModel.goodsId, homeInfo.recommendTraceId,
                goodsItemRvModel.moduleId);
        if (goodsItemRvModel instanceof GoodsModel) {
            // clickType 0 opens the business page and 1 opens goods detail with the cached entity.
            // Any other state on a GoodsModel opens nothing but is still logged.
            if (goodsItemRvModel.clickType == 0) {
                PageRouter.getInstance()
                        .path("businessPage")
                        .putExtra("itemid", goodsItemRvModel.goodsId)
                        .putExtra("shopid", goodsItemRvModel.businessId)
                        .putExtra("recparams", recParams)
                        .open();
            } else if (1 == goodsItemRvModel.clickType) {
                // The goods entity comes from the current fetcher's cache for this goods id and
                // business mode and goes to the detail page as an extra.
                GoodsItemEntity goodsItemEntity = dataSource.getGoodsItem(goodsItemRvModel.goodsId,
                        goodsItemRvModel.businessMode);
                PageRouter.getInstance()
                        .path("goodsDetailPage")
                        .putExtra("itemid", goodsItemRvModel.goodsId)
                        .putExtra("shopid", goodsItemRvModel.businessId)
                        .putExtra("showbusinessinformation", false)
                        .putExtra("GoodsItemEntity", goodsItemEntity)
                        .open();
            }
        } else {
            // Models that are not GoodsModel always open the business page, whatever their
            // clickType.
            PageRouter.getInstance()
                    .path("businessPage")
                    .putExtra("itemid", goodsItemRvModel.goodsId)
                    .putExtra("shopid", goodsItemRvModel.businessId)
                    .putExtra("recparams", recParams)
                    .open();
        }
        Logger2.info(TAG, "onGoodsItemClick, goodsId = " + goodsItemRvModel.goodsId);
    }

    /**
     * 加购商品，并传入起始View的位置
     */
    @Override
    public void onQuantityViewChanged(String goodsId, View startView, Bundle extraEventData) {
        // extraEventData supplies the module position for tracking. BUSINESS_MODE defaults to 1
        // when absent and is passed with the goods id to getGoodsItem.
        Logger2.info(TAG, "onAddGoodsClick, goodsId = " + goodsId);

        int index = extraEventData.getInt("INDEX_IN_MODULE");
        String guideId = extraEventData.getString("MODULE_GUIDE_ID");
        String moduleId = extraEventData.getString("MODULE_ID");
        int type = extraEventData.getInt("BUSINESS_MODE", 1);
        homeTracker.reportOmegaParams(guideId, moduleId, index, homeInfo.recommendTraceId);
        GoodsItemEntity goodsItemEntity = dataSource.getGoodsItem(goodsId, type);
        // Without a cached entity the add is refused with a server-data error toast, because the
        // cart animation call below needs the entity.
        if (goodsItemEntity == null) {
            Logger2.info(TAG, "onAddGoodsClick goodsItemEntity = null");
            ToastUtil2.show(getContext(), getContext().getString(R.string.customer_common_server_data_error_hint));
        } else {
            // The owning business's cached info is converted to a BusinessStatus, and the start
            // view's screen position anchors the add animation.
            BusinessInfoEntity businessInfoEntity =
                    dataSource.getBusinessInfo(goodsItemEntity.businessId);
            cartManager.getAnimations().addGoods(getContext(), getScopeContext(), goodsItemEntity,
                    ViewLocations.getScreenLocation(startView),
                    BusinessStatus.fromBusinessInfo(businessInfoEntity));
        }
    }

    /**
     * 减购商品
     */
    @Override
    public void onQuantityChanged(String goodsId, Bundle extraEventData) {
        Logger2.info(TAG, "onSubtractGoodsClick, goodsId = " + goodsId);
        // Subtraction needs only the goods id; extraEventData is not read here.
        cartManager.getAnimations().subtractGoods(getContext(), getScopeContext(), goodsId);
    }

    /**
     * setSortTypeAndReset resets paging, and page one is fetched on whichever fetcher is current,
     * so a sort chosen while a classify tag is active stays on the classify fetcher.
     */
    @Override
    public void onTypeSelected(SearchEntranceRvModel.Type type) {
        Logger2.info(TAG, "onSortClick, type = " + type);
        logicView.showToast(R.string.loading_dialog_common_msg);
        homeInfo.setSortTypeAndReset(type);
        homeInfo.setRefreshType(HomeTypeContract.HomeRefreshType.SORT_CLICK_REFRESH);
        dataSource.fetch(true);
    }

    /**
     * Opens the search page and reports a search click; no fetch happens here.
     */
    @Override
    public void onRefresh() {
        Logger2.info(TAG, "onSearchEntranceClick");
        homeTracker.reportSearchClick();
        PageRouter.getInstance().path("searchPage").open();
    }

    @Override
    public void onItemClick(String tagId, String tagName, int position, View view,
                            List<String> tagList) {
        // A logged-out user is routed to logout and the tag selection is dropped.
        if (!OneSdkUtil.isLoggedIn()) {
            OneSdkUtil.logout(getContext());
            return;
        }
        // The tag id picks the fetcher: an empty id selects the nearby fetcher and any other id
        // the classify fetcher. Both share homeInfo, which receives the tag next.
        if (tagId.equals("")) {
            switchDataSource(true);
        } else {
            switchDataSource(false);
        }
        homeInfo.setClassifyTagId(tagId);
        homeInfo.setRefreshType(HomeTypeContract.HomeRefreshType.CLASSIFY_CLICK_REFRESH);
        // The entrance row takes the tag id as keyword and the RECOMMEND type, and the same model
        // instance is set on its manager again.
        searchEntranceModel.setKeyword(tagId);
        searchEntranceModel.setType(SearchEntranceRvModel.Type.RECOMMEND);
        searchEntranceManager.setItem(searchEntranceModel);
        // Uses fetchFeed rather than refreshFeed so the fetcher chosen above is kept.
        fetchFeed(true, HomeTypeContract.HomeLoadingType.LOADING_DIALOG);
        homeTracker.reportLabelClick(tagId, tagName, homeInfo.recommendTraceId, "nearbyShop", position + "", tagList);
    }

    /**
     * Passes the order id and its status to the order page after reporting the click.
     */
    @Override
    public void onOrderSelected(OrderListModel.OrderItem orderItem) {
        Logger2.info(TAG, "onOrderClick, orderId = " + orderItem.orderId);
        homeTracker.reportOrderDetailClick(orderItem.orderId, orderItem.status);
        PageRouter.getInstance().path("orderPage").putExtra("orderid",
                orderItem.orderId).putExtra("orderstatus",
                orderItem.status).open();
    }

    @Override
    public void onOrderRemoved(OrderListModel.OrderItem orderItem) {
        homeTracker.reportOrderSlide(orderItem.orderId);
    }

    /**
     * Guarded by hasMore and an idle footer so repeated scroll callbacks request a single page;
     * nextPage advances homeInfo before fetch(false) reads it.
     */
    @Override
    public void onLoadMore() {
        Logger2.info(TAG, "onLoadMore,  mHomeFeedInfo = " + homeInfo.toString());
        if (homeInfo.isHasMore() && getLogicView().isFooterIdle()) {
            getLogicView().showFooterLoadingView();
            homeInfo.nextPage();
            dataSource.fetch(false);
        }
    }

    @Override
    public void onRefreshClick() {
        Logger2.info(TAG, "onRefreshClick, " + homeInfo.toString());
        refreshFeed(true, HomeTypeContract.HomeLoadingType.LOADING_VIEW);
    }

    /**
     * The cached business info is read before routing so the business page receives it as
     * businessdata. businessRecParams returns null for types other than 1, 2 and 5, and that null
     * is passed along.
     */
    @Override
    public void onBusinessClick(BusinessModel businessModel) {
        Logger2.info(TAG, "onBusinessClick, id = " + businessModel.businessId);
        BusinessInfoEntity businessInfoEntity = dataSource.getBusinessInfo(businessModel.businessId);
        RecParams recParams = businessRecParams(businessModel);
        trackBusinessClick(businessModel);
        if (businessModel.type == 1) {
            homeTracker.reportRecommendShopClick(businessModel.businessId, homeInfo
                    .recommendTraceId, businessModel.moduleId);
        } else if (businessModel.type == 2) {
            homeTracker.reportShopClick(businessModel.businessId);
        }

        homeTracker.reportShopClick(businessModel.businessId);
        PageRouter.getInstance().path("businessPage")
                .putExtra("shopid", businessModel.businessId)
                .putExtra("recparams", recParams)
                .putExtra("businessdata", businessInfoEntity)
                .putExtra("from", "homeFeed")
                .open();
    }

    /**
     * 营销类广告banner点击
     *
     * @param index 点击的位置
     * @param item  banner数据
     */
    @Override
    public void onBannerChanged(int index, LimitedBannerModel item) {

        // Reads the link at index, reports the marketing click and module params, then dispatches
        // the link. Any exception, including an index outside linkUrls, is printed and logged.
        try {
            String bannerUrl = item.linkUrls.get(index);
            homeTracker.reportMarketingClick(bannerUrl, index);
            homeTracker.reportOmegaParams(item.moduleGuideId, item.moduleId, index, homeInfo.recommendTraceId);
            SchemeRouter.dispatch(bannerUrl);
            Logger2.info(TAG, "onTripleBannerClick, url = " + bannerUrl);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "onTripleBannerClick exception, " + e.toString());
        }
    }

    /**
     * Retries without calling nextPage, so the page index already advanced by the failed
     * onLoadMore is requested again.
     */
    @Override
    public void onFooterErrorClicked() {
        dataSource.fetch(false);
    }

    /**
     * Acts only for logged-out users, whom updateFooterState always puts on the no-more footer;
     * tapping it routes them to logout.
     */
    @Override
    public void onFooterNoMoreClicked() {
        if (!OneSdkUtil.isLoggedIn()) {
            OneSdkUtil.logout(getContext());
        }
    }

    /**
     * Stops polling and clears the countdown what bookkeeping first; createModuleManagers restarts
     * the timer if the new feed has goods modules. fetchFeed keeps the current fetcher.
     */
    @Override
    public void onPullToRefresh() {
        stopRefreshTimer();
        homeInfo.setRefreshType(HomeTypeContract.HomeRefreshType.PULL_TO_REFRESH);
        fetchFeed(false, HomeTypeContract.HomeLoadingType.LOADING_PULL);
    }

    /**
     * reloadDataManagers calls this right after resetState. The banner manager is reused when
     * present, while the order manager is recreated on every call and refilled from the saved
     * orderModel.
     */
    @Override
    public void initDataManagers() {
        if (bannerItemManager == null) {
            bannerItemManager = createChildDataItemManager(new SearchModel());
        }
        orderItemManager = createChildDataItemManager();
        createSearchEntrance();
        addDataManagers(bannerItemManager, orderItemManager, searchEntranceManager);

        if (orderModel != null) {
            orderItemManager.setItem(orderModel);
        }
    }

    /**
     * Always builds a fresh model carrying homeInfo's sort type, but creates a manager only when
     * none exists; an existing manager keeps its previous item until a later setItem.
     */
    void createSearchEntrance() {
        searchEntranceModel = new SearchEntranceRvModel();
        searchEntranceModel.setVisible(false);
        searchEntranceModel.setType(homeInfo.getSortType());
        if (searchEntranceManager == null) {
            searchEntranceManager = createChildDataItemManager(searchEntranceModel);
        }
    }

    /**
     * Always returns to the nearby fetcher before refetching page one; address changes and the
     * refresh button both come through here.
     */
    @Override
    public void refreshFeed(boolean loading, HomeTypeContract.HomeLoadingType loadingType) {
        Logger2.info(TAG, "refreshFeed");
        switchDataSource(true);
        fetchFeed(loading, loadingType);
    }

    /**
     * loading chooses startRefresh or startSilentRefresh on homeInfo. In both cases the view shows
     * loadingType and the current fetcher fetches with true, so paging restarts.
     */
    private void fetchFeed(boolean loading, HomeTypeContract.HomeLoadingType loadingType) {
        Logger2.info(TAG, "refreshFeed");
        if (loading) {
            homeInfo.startRefresh();
        } else {
            homeInfo.startSilentRefresh();
        }
        logicView.showLoading(loadingType);
        dataSource.fetch(true);
    }

    public void openAddressSelector() {
        CartAddressManager.requestLocation(getScopeContext(), getContext());
    }

    /**
     * cartManager is assigned first because cartAmountAction and the add and subtract handlers use
     * it. When AppContextHolder.isEnabled() is false, the feed subscription waits for the user
     * check handled by userCheckAction.
     */
    private void subscribeData() {
        cartManager = ManagerRegistry.getService(ShoppingCartService.class);
        if (AppContextHolder.isEnabled()) {
            subscribeHomeFeed();
        } else {
            ManagerRegistry.getService(HomeService.class).checkUser(getScopeContext(), userCheckAction);
        }

        subscribeCart();
        subscribeBusinessInfo();
        subscribeAddress();
        subscribeOrderStatus();
        subscribeClassify();
    }

    /**
     * A fetcher is created only when its field is null; otherwise the existing instance and its
     * cached goods and business data are reused.
     */
    private void switchDataSource(boolean nearbyFetch) {
        if (nearbyFetch) {
            if (nearbyDataSource == null) {
                nearbyDataSource = new HomeFeedFetcher(homeInfo);
            }
            dataSource = nearbyDataSource;
        } else {
            if (recommendDataSource == null) {
                recommendDataSource = new HomeClassifyFetcher(homeInfo);
            }
            dataSource = recommendDataSource;
        }
    }

    private void subscribeHomeFeed() {
        homeDataManager.loadFeed(getScopeContext(), homeFeedAction);
    }

    /**
     * Resetting address makes the next non-loading address callback with data differ by reference,
     * which triggers refreshFeed in subscribeAddress.
     */
    private Action<Resource2<UserCheckEntity>> userCheckAction = new Action1<Resource2<UserCheckEntity>>() {
        @Override
        public void call(@Nullable Resource2<UserCheckEntity> resource) {
            address = null;
            // On success the feed is subscribed when the check returned no entity, the user is
            // whitelisted or the city is open; otherwise the feed is never subscribed. Any other
            // status subscribes anyway.
            if (resource.status == Resource.Status.SUCCESS) {
                UserCheckEntity userCheckEntity = resource.data;
                if (userCheckEntity == null
                        || userCheckEntity.isInWhiteList() || userCheckEntity.isCityOpen()) {
                    subscribeHomeFeed();
                }
            } else {
                subscribeHomeFeed();
            }
        }
    };


    /**
     * Dismisses the dialog, empties the footer and stops pull-to-refresh before reading the
     * status, so each callback ends the loading UI, including a LOADING status that matches none
     * of the branches.
     */
    private Action<Resource2<HomeFeedEntity>> homeFeedAction = new Action1<Resource2<HomeFeedEntity>>() {
        @Override
        public void call(@Nullable Resource2<HomeFeedEntity> resource) {
            logicView.dismissDialog();
            logicView.showFooterEmptyView();
            logicView.dismissPullToRefresh();

            if (resource.status == Resource.Status.SUCCESS) {
                Logger2.info(TAG, "mHomeFeedRepo subscribe callback SUCCESS. ");
                // The red-envelope observer is registered on each successful callback, before the
                // data is checked for null.
                showRedEnvelope();
                if (resource.data == null) {
                    ErrorTracker.builder("soda_c_homeshow_result")
                            .setErrorLevel("error")
                            .setErrorType("null")
                            .setErrorMsg(resource.toString())
                            .setModule("customer_home")
                            .build().report();
                    showFeedError(resource);
                } else {
                    // handleRefreshedFeed uses mIsRefresh to tell a full refresh from a page
                    // append.
                    handleRefreshedFeed(resource.data);
                }
            } else if (resource.status == Resource.Status.ERROR) {
                // A retry-class error code logs the user out and then still continues into the
                // checks below.
                if (RpcErrorUtil.isRetryErrorCode(resource.code)) {
                    OneSdkUtil.logout(getContext());
                }
                String refreshKey = resource.extras.getString("url");
                // A positive code with a url extra shows the content-or-error state and reports a
                // warning. Since 40101 is positive, the 40101 branch is reached only when the url
                // extra is empty.
                if (resource.code > 0 && !TextUtils.isEmpty(refreshKey)) {
                    logicView.showContentOrError(false);
                    //埋点
                    ErrorTracker.builder("soda_c_homeshow_result")
                            .setErrorLevel("warning")
                            .setErrorType("preheat")
                            .setModule("customer_home")
                            .build().report();
                } else if (resource.code == 40101) {
                    logicView.showAreaNotAvailable();
                    Logger2.info(TAG, "mHomeFeedRepo subscribe ApiErrorConst.Code.ERROR_40101. ");
                } else {
                    showFeedError(resource);
                }
            } else if (resource.status == Resource.Status.CHANGE) {
                // CHANGE patches existing modules without rebuilding managers or changing the
                // footer state.
                List<FeedModule> modules = FeedModuleParser.parseModules(resource.data);
                updateModuleData(modules);
            }
        }
    };

    /**
     * After the first page (page index above 0) the failure goes to the footer and loaded rows
     * stay. On the first page the full error view replaces the content and a failure is reported.
     */
    private void showFeedError(@Nullable Resource2<HomeFeedEntity> resource) {
        if (homeInfo.getPageIndex() > 0) {
            logicView.showFooterErrorView();
        } else {
            logicView.dismissDialog();
            logicView.showError();
            ErrorTracker.builder("soda_c_homeshow_result")
                    .setErrorLevel("error")
                    .setErrorType("fail")
                    .setErrorMsg((resource != null) ? resource.toString() : "")
                    .setModule("customer_home")
                    .build().report();
        }
    }

    private void subscribeCart() {
        cartManager.subscribeGoodsAmounts(getScopeContext(), cartAmountAction);
    }


    /**
     * Receives the whole goods-id-to-amount map on each call and spreads it over shop badges and
     * goods rows.
     */
    private Action1<Map<String, GoodsAmountModel>> cartAmountAction = new Action1<Map<String, GoodsAmountModel>>() {
        @Override
        public void call(@Nullable Map<String, GoodsAmountModel> goodsAmountModelMap) {
            Logger2.info(TAG, "CartAccountRepo call.");
            updateCartAmount(goodsAmountModelMap);
        }
    };

    private void subscribeAddress() {
        ManagerRegistry.getService(AddressService.class).subscribeAddressInfo(getScopeContext(),
                new Action1<Resource2<AddressInfoEntity>>() {
                    @Override
                    public void call(@Nullable Resource2<AddressInfoEntity> resource) {
                        Logger2.info(TAG, "CartAddressRepo call, status = " +
                                resource.status);
                        // LOADING events are ignored. The comparison is by reference, so a new
                        // address object with equal content still refreshes the feed.
                        if (resource.status != Resource.Status.LOADING) {
                            if (resource.data != address) {
                                address = resource.data;
                                // A null address is stored without a refresh, so a later non-null
                                // address compares unequal and triggers the red-envelope fetch and
                                // a nearby refresh.
                                if (address != null) {
                                    RedEnvelopesManager.fetchRedEnvelopes();
                                    refreshFeed(true, HomeTypeContract.HomeLoadingType.LOADING_VIEW);
                                }
                            }
                        }
                    }
                });
    }

    private void subscribeOrderStatus() {
        ManagerRegistry.getService(OrderService.class).subscribeOrderDetail(getScopeContext(),
                new Action1<Resource2<BoundedQueue<OrderDetailInfoEntity>>>() {

                    @Override
                    public void call(@Nullable Resource2<BoundedQueue<OrderDetailInfoEntity>> resource) {
                        // Only callbacks that carry data update the card; the bounded queue is
                        // flattened to a list for OrderListModel.
                        if (ResourceUtils.hasData(resource)) {
                            Logger2.info(TAG, "OrderStatus changed, " + resource.toString());
                            updateOrderCard(resource.data.toList());
                        }
                    }
                });
    }

    /**
     * When EventBus2 returns no repo, business info updates are not observed at all.
     */
    private void subscribeBusinessInfo() {
        BusinessInfoRepo businessInfoRepo = EventBus2.get(BusinessInfoRepo.class);
        if (businessInfoRepo != null) {
            businessInfoRepo.subscribe(getScopeContext(), new Action1<Resource2<BusinessInfoEntity>>() {
                @Override
                public void call(@Nullable Resource2<BusinessInfoEntity> businessInfoEntityResource) {
                    if (businessInfoEntityResource == null
                            || businessInfoEntityResource.data == null) {
                        return;
                    }

                    // updateBusiness also ignores businesses that the current fetcher has not
                    // cached.
                    updateBusiness(businessInfoEntityResource.data);
                }
            });
        }
    }

    private void subscribeClassify() {
        homeDataManager.loadClassify(getScopeContext(),
                new Action1<Resource2<HomeClassifyEntity>>() {
                    @Override
                    public void call(@Nullable Resource2<HomeClassifyEntity> entityResource) {
                        logicView.dismissDialog();
                        logicView.showFooterEmptyView();
                        logicView.dismissPullToRefresh();

                        if (entityResource == null) {
                            return;
                        }
                        // SUCCESS and CHANGE are handled alike and ignore a null payload; every
                        // other status, LOADING included, replaces the modules with the network
                        // error view.
                        switch (entityResource.status) {
                            case SUCCESS:
                            case CHANGE:
                                if (entityResource.data != null) {
                                    handleClassifyEntity(entityResource.data);
                                }
                                break;
                            default:
                                showNetworkErrorView();
                                break;
                        }
                    }
                });
    }

    /**
     * Clears modules, then shows a single abnormal row sized to the content height. Adding it to
     * dataManagers lets the next clearModules remove it, and hasMore false stops onLoadMore from
     * paging.
     */
    private void showNoDataView() {
        clearModules();
        abnormalManager =
                createChildDataItemManager(new AbnormalModel(AbnormalSpecs.classifyEmpty,
                        getLogicView().getContentHeight()));
        dataManagers.add(abnormalManager);
        addDataManager(abnormalManager);
        homeInfo.setHasMore(false);
        logicView.showFooterEmptyView();
    }

    /**
     * Same layout as showNoDataView with the net error spec; tapping the row refetches page one on
     * the current fetcher with a loading dialog.
     */
    private void showNetworkErrorView() {
        clearModules();
        AbnormalModel abnormalModel =
                new AbnormalModel(AbnormalSpecs.netError,
                        getLogicView().getContentHeight());
        abnormalModel.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchFeed(true, HomeTypeContract.HomeLoadingType.LOADING_DIALOG);
            }
        });
        abnormalManager = createChildDataItemManager(abnormalModel);
        dataManagers.add(abnormalManager);
        addDataManager(abnormalManager);
        homeInfo.setHasMore(false);
        logicView.showFooterEmptyView();
    }

    private void showRedEnvelope() {
        RedEnvelopesManager.observeRedEnvelopes(getContext(), getScopeContext());
    }

    // 更新列表中对应商家的信息
    private void updateBusiness(BusinessInfoEntity entity) {
        // Ignored unless the current fetcher already caches this business. The cache is updated
        // first, then every matching row in the nearby, near-hot and Snm lists is filled in place
        // and set back at its index so it rebinds; a business shown in several lists is updated in
        // each.
        if (entity == null || dataSource.getBusinessInfo(entity.businessId) == null) {
            return;
        }
        dataSource.updateBusinessInfo(entity);
        if (nearbyShopManager != null) {
            int size = nearbyShopManager.size();
            for (int i = 0; i < size; i++) {
                BusinessModel model = nearbyShopManager.get(i);
                if (model.businessId.equals(entity.businessId)) {
                    BusinessModel.fill(model, entity);
                    nearbyShopManager.set(i, model);
                }
            }
        }
        if (nearHotShopManager != null) {
            int size = nearHotShopManager.size();
            for (int i = 0; i < size; i++) {
                BusinessModel model = nearHotShopManager.get(i);
                if (model.businessId.equals(entity.businessId)) {
                    BusinessModel.fill(model, entity);
                    nearHotShopManager.set(i, model);
                }
            }
        }

        if (businessListManagers != null) {
            for (ChildDataListManager<BusinessModel> managerList : businessListManagers) {
                int size = managerList.size();
                for (int i = 0; i < size; i++) {
                    BusinessModel model = managerList.get(i);
                    if (model.businessId.equals(entity.businessId)) {
                        BusinessModel.fill(model, entity);
                        managerList.set(i, model);
                    }
                }
            }
        }
    }

    private void handleOrderStatus(List<OrderDetailInfoEntity> orderDetailInfoEntityList) {
        // A null list becomes an empty one, so OrderService always receives a list.
        if (orderDetailInfoEntityList == null) {
            orderDetailInfoEntityList = new ArrayList<>();
        }
        Logger2.info(TAG, "handleOrderStatus, orderDetailInfoEntityList = " +
                orderDetailInfoEntityList.toString());
        ManagerRegistry.getService(OrderService.class).setOrders(orderDetailInfoEntityList);
    }

    /**
     * Skipped entirely while orderItemManager is null, and orderModel then keeps its previous
     * value.
     */
    private void updateOrderCard(List<OrderDetailInfoEntity> orderDetailInfoEntityList) {
        if (orderItemManager != null) {
            orderModel = OrderListModel.fromOrderDetails(orderDetailInfoEntityList);
            // A null model from fromOrderDetails removes the card.
            if (orderModel == null) {
                orderItemManager.removeItem();
            } else {
                Logger2.info(TAG, "RecycleView.computeVerticalScrollOffset() = " + logicView.getSodaRecyclerView()
                        .computeVerticalScrollOffset());
                // When the card is about to be inserted and the list is scrolled less than 50 px,
                // the list jumps to position 0 first so the top stays in view.
                if (orderItemManager.getCount() == 0
                        && logicView.getSodaRecyclerView().computeVerticalScrollOffset() < 50) {
                    logicView.getSodaRecyclerView().scrollToPosition(0);
                }
                orderItemManager.setItem(orderModel);
            }
        }
    }

    /**
     * A refresh runs a fixed order: sticky header, fresh managers, order list, modules, classify
     * tags, then scroll. A page response only appends shops to the existing nearby list. Both
     * paths then update the footer from the shop list and show content.
     */
    private void handleRefreshedFeed(@NonNull HomeFeedEntity feedResultEntity) {
        if (feedResultEntity.mIsRefresh) {
            if (feedResultEntity.mHomeClassifyTagListEntity != null) {
                getLogicView().showStickyHeader();
            }
            reloadDataManagers();
            handleOrderStatus(feedResultEntity.mOrderList);
            handleModules(feedResultEntity);
            updateClassifyTags(feedResultEntity);

            scrollToTop();
        } else {
            appendShops(feedResultEntity.mHomeShopListEntity);
        }
        updateFooterState(feedResultEntity.mHomeShopListEntity);
        logicView.showContentOrError(true);
    }

    private void handleClassifyEntity(@NonNull HomeClassifyEntity classifyResultEntity) {
        if (classifyResultEntity.mIsRefresh) {
            // An empty first page shows the no-data view and returns before the footer update,
            // because showNoDataView has already set hasMore to false.
            if (classifyResultEntity.mHomeShopListEntity == null ||
                    CollectionUtil2.isEmpty(classifyResultEntity.mHomeShopListEntity.mBusinessInfoEntityList)) {
                showNoDataView();
                scrollToTop();
                return;
            }
            // clearModules nulls nearbyShopManager, so appendShops below builds a new list manager
            // from this page, and it is added after a fresh search entrance row.
            clearModules();
            homeInfo.updateModules(null, classifyResultEntity.mHomeShopListEntity);
            searchEntranceModel.setTags(homeInfo.getClassifyTags());
            searchEntranceModel.setType(homeInfo.getSortType());
            searchEntranceManager.setItem(searchEntranceModel);
            appendShops(classifyResultEntity.mHomeShopListEntity);
            dataManagers.add(createSearchEntranceManager());
            dataManagers.add(nearbyShopManager);
            addDataManagers(dataManagers);
            scrollToTop();
        } else {
            // An empty later page is dropped without touching the footer or hasMore.
            if (classifyResultEntity.mHomeShopListEntity == null
                    || CollectionUtil2.isEmpty(classifyResultEntity.mHomeShopListEntity.mBusinessInfoEntityList)) {
                return;
            }
            appendShops(classifyResultEntity.mHomeShopListEntity);
        }
        updateFooterState(classifyResultEntity.mHomeShopListEntity);
        logicView.showContentOrError(true);
    }


    /**
     * For classify or sort refreshes with an order card present, position 0 is placed 112.5 dp
     * above the viewport top; every other case aligns it at offset 0. The posted one-pixel
     * smoothScrollBy runs on a later main-loop turn, after the jump.
     */
    private void scrollToTop() {
        SodaGridLayoutManager layoutManager =
                (SodaGridLayoutManager) getLogicView().getSodaRecyclerView().getLayoutManager();
        HomeTypeContract.HomeRefreshType type = homeInfo.getRefreshType();
        if (type == HomeTypeContract.HomeRefreshType.CLASSIFY_CLICK_REFRESH
                || type == HomeTypeContract.HomeRefreshType.SORT_CLICK_REFRESH) {
            if (orderModel == null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                layoutManager.scrollToPositionWithOffset(0, -DisplayUtils.dip2px(getContext(), 112.5f));
            }

        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((RecyclerView) getLogicView().getSodaRecyclerView()).smoothScrollBy(0, -1);
            }
        });
    }

    /**
     * 更新模块的header信息
     */
    private void updateHeaderModel(String moduleId, FeedModule feedModule) {
        // Only modules that registered an Ntnm header are touched. If sell time, background image,
        // title or subtitle differ, the same HeaderRvModel is mutated, then removed and set again
        // so the row rebinds.
        if (headerManagers.containsKey(moduleId)) {
            ChildDataItemManager<HeaderRvModel> headerManager = headerManagers.get(moduleId);
            if (headerManager.size() > 0) {
                HeaderRvModel headerRvModel = headerManager.get(0);
                if (headerRvModel.timestamp != feedModule.beginSellTime ||
                        !headerRvModel.source.equals(feedModule.bgImg) ||
                        !headerRvModel.title.equals(feedModule.title) ||
                        !headerRvModel.subtitle.equals(feedModule.subtitle)) {
                    //更新header的内容
                    headerRvModel.timestamp = feedModule.beginSellTime;
                    headerRvModel.source = feedModule.bgImg;
                    headerRvModel.title = feedModule.title;
                    headerRvModel.subtitle = feedModule.subtitle;
                    headerManager.removeItem();
                    headerManager.setItem(headerRvModel);
                }
            }
        }
    }

    /**
     * 设置模块到期时的刷新倒计时
     */
    private void scheduleModuleRefresh(FeedModule feedModule) {
        // Called on each patch of a goods module, so the module's countdown follows its latest
        // beginSellTime; a module seen before reuses its what and drops its pending message.
        String moduleId = feedModule.moduleId;
        int moduleWhat;
        if (messageWhatMap.containsKey(moduleId)) {//更新message的过期时间
            moduleWhat = messageWhatMap.get(moduleId);
            if (countdownHandler.hasMessages(moduleWhat)) {
                countdownHandler.removeMessages(moduleWhat);
            }
        } else {//第一次加载
            // A new module gets the lowest what from 385 up that no other module holds. The
            // numbering restarts at 385 whenever stopRefreshTimer clears messageWhatMap, so a what
            // is only unique among the modules scheduled since the last clear.
            moduleWhat = MESSAGE_WHAT_BASE;
            // Example: with 385 and 386 already held, the next new module gets 387.
            while (messageWhatMap.containsValue(moduleWhat)) {
                moduleWhat++;
            }
            messageWhatMap.put(moduleId, moduleWhat);
        }

        // Times are in seconds. With beginSellTime 1000 and server time 940 the delay is 60, sent
        // as 60000 ms. A start time already passed sends nothing, but the module keeps its what in
        // the map.
        long delay = feedModule.beginSellTime - ServerClock.currentTimeAtSeconds();
        if (0 <= delay) {
            Message countdownMesage = new Message();
            countdownMesage.what = moduleWhat;
            countdownMesage.obj = moduleId;
            countdownHandler.sendMessageDelayed(countdownMesage, delay * 1000L);
        }
    }

    /**
     * 根据服务器返回的数据更新模块
     */
    private void updateModuleData(List<FeedModule> feedModules) {
        //记录更新了数据的模块
        List<String> changedModules = new ArrayList<>();
        // Only two kinds of section are patched: Bvinm or Dpvinm sections that have a
        // ModuleHolder, and Bhinm or Dphinm sections that have a goodsModuleMap entry. Other
        // sections in a CHANGE payload are skipped. A module counts as changed only when the
        // server sent goods for it.
        for (FeedModule feedModule : feedModules) {
            for (FeedSection feedSectionItem : feedModule.getSections()) {
                String code = feedSectionItem.type;
                List<RecyclerModel> modelList = feedSectionItem.getModels();
                if (Constants.MessageCodes.codeBvinm.equals(code)
                        || Constants.MessageCodes.codeDpvinm.equals(code)) {
                    if (moduleHolders.containsKey(feedModule.moduleId)) {
                        ModuleHolder moduleHolder = moduleHolders.get(feedModule.moduleId);
                        ChildDataListManager goodsModelManager = moduleHolder.getListManager();
                        if (goodsModelManager != null) {
                            updateHeaderModel(feedModule.moduleId, feedModule);
                            GenericListModel genericListModel = (GenericListModel)
                                    modelList.get(0);
                            moduleHolder.setListModel(genericListModel);

                            //服务器有数据则更新，否则item都设为售完
                            if (genericListModel != null && genericListModel.goodsList != null
                                    && !genericListModel.goodsList.isEmpty()) {
                                // Rows are rebuilt from the new list and capped at showCount. With
                                // showCount 4 and 10 goods, 4 rows are added and the more row is
                                // set, because 10 is greater than 4 and a more title exists.
                                goodsModelManager.clear();
                                int displayCount = feedModule.showCount;//需要显示的数量
                                if (displayCount > genericListModel.goodsList.size()) {
                                    displayCount = genericListModel.goodsList.size();
                                }
                                for (int i = 0; i < displayCount
                                        && i < genericListModel.goodsList.size(); i++) {
                                    goodsModelManager.add(genericListModel.goodsList.get(i));
                                }

                                ChildDataItemManager titleManager =
                                        moduleHolder.getMoreManager();
                                if (genericListModel.goodsList.size() > displayCount
                                        && !TextUtils.isEmpty(genericListModel.moreTitle)
                                        && titleManager != null) {
                                    ShopTitleModel shopTitleModel = new ShopTitleModel();
                                    shopTitleModel.name = genericListModel.moreTitle;
                                    shopTitleModel.url = genericListModel.moreUrl;
                                    // Titles written here carry codeBvinm even for Dpvinm modules;
                                    // selectTitle sends both codes to loadMoreGoods.
                                    shopTitleModel.code = Constants.MessageCodes.codeBvinm;
                                    shopTitleModel.moduleId = feedModule.moduleId;
                                    titleManager.setItem(shopTitleModel);
                                } else if (titleManager != null) {
                                    titleManager.removeItem();
                                }
                                changedModules.add(feedModule.moduleId);
                            } else {
                                // A module with no goods keeps its rows but marks them sold out,
                                // and its countdown is still rescheduled below.
                                clearListAmount(goodsModelManager);
                            }
                            scheduleModuleRefresh(feedModule);//设置倒计时
                        }
                    }
                } else if ((Constants.MessageCodes.codeBhinm.equals(code)
                        || Constants.MessageCodes.codeDphinm.equals(code))
                        && goodsModuleMap.containsKey(feedModule.moduleId)) {
                    FeedDataHolder feedDataHolder = goodsModuleMap.get(feedModule.moduleId);
                    ChildDataListManager goodsModelManager = feedDataHolder.getListManager();
                    if (goodsModelManager != null) {
                        updateHeaderModel(feedModule.moduleId, feedModule);
                        GenericGoodsModel genericGoodsModel = (GenericGoodsModel)
                                modelList.get(0);
                        //服务器有数据则更新，否则item都设为售完
                        if (genericGoodsModel != null && genericGoodsModel.goods != null
                                && !genericGoodsModel.goods.isEmpty()) {
                            // The list is replaced with every returned goods; unlike the vertical
                            // case, no showCount cap applies.
                            goodsModelManager.clear();
                            goodsModelManager.addAll(genericGoodsModel.goods);
                            changedModules.add(feedModule.moduleId);
                        } else {
                            clearListAmount(goodsModelManager);
                            clearItemAmount(feedDataHolder.getItemManager());
                        }
                        scheduleModuleRefresh(feedModule);//设置倒计时
                    }
                }
            }
        }

        //模块都不更新了，停止倒计时
        if (changedModules.isEmpty()) {
            // When no module was patched with goods, polling stops and the countdown bookkeeping
            // is cleared.
            stopRefreshTimer();
        }

        //未更新的模块，商品都设为售完
        for (String moduleId : moduleHolders.keySet()) {
            // A holder module with no goods in this payload, including one absent from it, gets
            // sold-out rows and leaves goodsBusinessManagers, so later cart amount updates no
            // longer rewrite those rows.
            if (!changedModules.contains(moduleId)) {
                ChildDataListManager goodsModelManager =
                        moduleHolders.get(moduleId).getListManager();
                clearListAmount(goodsModelManager);
                if (goodsBusinessManagers.contains(goodsModelManager)) {
                    goodsBusinessManagers.remove(goodsModelManager);
                }
            }
        }
        for (String moduleId : goodsModuleMap.keySet()) {
            if (!changedModules.contains(moduleId)) {
                FeedDataHolder feedDataHolder =
                        goodsModuleMap.get(moduleId);
                ChildDataListManager<GoodsModel> goodsModelManager = feedDataHolder.getListManager();
                clearListAmount(goodsModelManager);
                clearItemAmount(feedDataHolder.getItemManager());
                if (goodsBusinessManagers.contains(goodsModelManager)) {
                    goodsBusinessManagers.remove(goodsModelManager);
                }
            }
        }
    }

    /**
     * Marks every goods in the module's horizontal model sold out in place without setting the
     * item manager again, then zeroes the header timestamp of the module named by the last goods.
     */
    private void clearItemAmount(ChildDataItemManager<GenericGoodsModel> itemManager) {
        if (itemManager == null || itemManager.size() == 0) {
            return;
        }
        GenericGoodsModel genericGoodsModel = itemManager.get(0);
        String moduleId = null;
        if (genericGoodsModel != null && genericGoodsModel.goods != null) {
            for (int i = 0; i < genericGoodsModel.goods.size(); i++) {
                GoodsModel goodsModel = (GoodsModel) genericGoodsModel.goods.get(i);
                goodsModel.amountModel.state =
                        GoodsAmountModel.GoodsAmountState.STATE_SOLD_OUT;
                moduleId = goodsModel.moduleId;//顺序赋值，取最后一个即可
            }
        }
        if (!TextUtils.isEmpty(moduleId)) {
            ChildDataItemManager<HeaderRvModel> headerManager = headerManagers.get(moduleId);
            if (headerManager != null && headerManager.size() > 0) {
                HeaderRvModel headerRvModel = headerManager.get(0);
                headerRvModel.timestamp = 0;
                headerManager.removeItem();
                headerManager.setItem(headerRvModel);
            }
        }
    }

    /**
     * Every row ends in STATE_SOLD_OUT, and soldOutCount counts the rows that already were. The
     * header of the last row's module gets timestamp 0 and is set again.
     */
    private void clearListAmount(ChildDataListManager<GoodsModel> goodsModelManager) {
        if (goodsModelManager == null) {
            return;
        }
        List<GoodsModel> soldOutList = new ArrayList<>();
        int soldOutCount = 0;
        String moduleId = null;
        for (int i = 0; i < goodsModelManager.size(); i++) {
            GoodsModel goodsModel = goodsModelManager.get(i);
            if (goodsModel.amountModel.state
                    == GoodsAmountModel.GoodsAmountState.STATE_SOLD_OUT) {
                soldOutCount++;
            } else {
                goodsModel.amountModel.state =
                        GoodsAmountModel.GoodsAmountState.STATE_SOLD_OUT;
            }
            soldOutList.add(goodsModel);
            moduleId = goodsModel.moduleId;//顺序赋值，取最后一个即可
        }
        if (!TextUtils.isEmpty(moduleId)) {
            ChildDataItemManager<HeaderRvModel> headerManager = headerManagers.get(moduleId);
            if (headerManager != null && headerManager.size() > 0) {
                HeaderRvModel headerRvModel = headerManager.get(0);
                headerRvModel.timestamp = 0;
                headerManager.removeItem();
                headerManager.setItem(headerRvModel);
            }
        }
        //已全部售完则不再刷新列表
        if (soldOutCount == goodsModelManager.size()) {
            return;
        }
        // Example: 3 rows with 1 already sold out give soldOutCount 1, not 3, so the list is
        // cleared and set with the same 3 updated models to rebind. An empty list returned above
        // because 0 equals 0.
        goodsModelManager.clear();
        goodsModelManager.set(soldOutList);
    }

    /**
     * 创建各模块的Manager
     */
    private void createModuleManagers(List<FeedModule> feedModules) {
        // Appends managers to dataManagers in section order and registers them in the lists and
        // maps used by later cart, business and CHANGE updates. Goods sections of type Bvinm,
        // Dpvinm, Rhinm, Bhinm or Dphinm can mark the feed as having goods modules, which decides
        // whether polling runs.
        Logger2.debug(TAG, "createModuleDataManagerList");
        //记录是否存在需要倒计时刷新的商品模块
        boolean hasGoodsModule = false;
        for (FeedModule feedModule : feedModules) {
            ChildDataItemManager headerManager = null;
            ChildDataItemManager bannerManager = null;
            // Size of dataManagers before this module's sections, used below to detect a module
            // that added only its header.
            int size = dataManagers.size();
            for (FeedSection feedSectionItem : feedModule.getSections()) {
                String code = feedSectionItem.type;
                List modelList = feedSectionItem.getModels();
                if (Constants.MessageCodes.codeSnm.equals(code)) {
                    ChildDataListManager allShopManager =
                            createChildDataListManager(modelList);
                    dataManagers.add(allShopManager);
                    businessListManagers.add(allShopManager);
                } else if (Constants.MessageCodes.codeBnm.equals(code)) {//头部banner
                    // carouselModel is replaced only when differs reports a change, so an
                    // unchanged banner keeps the existing instance and its loaded flag, while the
                    // manager is new on every build.
                    if (carouselModel == null) {
                        carouselModel = new BannerModel();
                    }
                    BannerModel bannerModel = (BannerModel) modelList.get(0);
                    if (carouselModel.differs(bannerModel)) {
                        carouselModel = bannerModel;
                        carouselModel.loaded = true;
                    }
                    bannerManager = createChildDataItemManager(carouselModel);
                    dataManagers.add(bannerManager);
                } else if (Constants.MessageCodes.codeInm.equals(code)) {
                    ChildDataListManager goodsManager = createChildDataListManager(modelList);
                    dataManagers.add(goodsManager);
                    goodsListManagers.add(goodsManager);
                } else if (Constants.MessageCodes.codeNtnm.equals(code)) {
                    // Registered by module id so updateHeaderModel and the sold-out helpers can
                    // find it; a module with two Ntnm sections keeps the later one.
                    headerManager = createChildDataItemManager((HeaderRvModel) modelList.get(0));
                    dataManagers.add(headerManager);
                    //存到Map，用于更新模块标题
                    headerManagers.put(feedModule.moduleId, headerManager);
                } else if (Constants.MessageCodes.codeSpm.equals(code)) {
                    LimitedBannerModel limitedBannerModel = (LimitedBannerModel) modelList.get(0);
                    if (limitedBannerModel != null) {
                        ChildDataItemManager limitedBannerManager =
                                createChildDataItemManager(limitedBannerModel);
                        dataManagers.add(limitedBannerManager);
                    }
                } else if (Constants.MessageCodes.codeRvinm.equals(code)) {
                    // The more row is added only when both title and url are set, since
                    // selectTitle acts on Rvinm taps only through the url.
                    GenericListModel genericListModel = (GenericListModel) modelList.get(0);
                    if (genericListModel != null) {
                        ChildDataListManager carouselListManager
                                = createChildDataListManager(genericListModel.goodsList);
                        dataManagers.add(carouselListManager);
                        goodsBusinessManagers.add(carouselListManager);

                        //顶部标题
                        if (!TextUtils.isEmpty(genericListModel.moreTitle)
                                && !TextUtils.isEmpty(genericListModel.moreUrl)) {
                            ShopTitleModel shopTitleModel = new ShopTitleModel();
                            shopTitleModel.name = genericListModel.moreTitle;
                            shopTitleModel.url = genericListModel.moreUrl;
                            shopTitleModel.code = Constants.MessageCodes.codeRvinm;
                            shopTitleModel.moduleId = feedModule.moduleId;
                            ChildDataItemManager shopTitleManager
                                    = createChildDataItemManager(shopTitleModel);
                            dataManagers.add(shopTitleManager);
                        }
                    }
                } else if (Constants.MessageCodes.codeBvinm.equals(code) ||
                        Constants.MessageCodes.codeDpvinm.equals(code)) {//多店铺商品列表
                    GenericListModel genericListModel = (GenericListModel) modelList.get(0);
                    if (genericListModel != null && genericListModel.goodsList != null &&
                            !genericListModel.goodsList.isEmpty()) {
                        List displyList = new ArrayList<>();
                        // Only the first showCount goods are shown; for example, showCount 6 with
                        // 4 goods shows all 4 and adds no more row.
                        int displayCount = feedModule.showCount;//需要显示的数量
                        if (displayCount > genericListModel.goodsList.size()) {
                            displayCount = genericListModel.goodsList.size();
                        }
                        for (int i = 0; i < displayCount; i++) {
                            displyList.add(genericListModel.goodsList.get(i));
                        }
                        ChildDataListManager goodsManager =
                                createChildDataListManager(displyList);
                        dataManagers.add(goodsManager);
                        goodsBusinessManagers.add(goodsManager);

                        //若存在更多，展示更多按钮
                        if (genericListModel.goodsList.size() > displayCount &&
                                !TextUtils.isEmpty(genericListModel.moreTitle)) {
                            ShopTitleModel shopTitleModel = new ShopTitleModel();
                            shopTitleModel.name = genericListModel.moreTitle;
                            shopTitleModel.url = genericListModel.moreUrl;
                            shopTitleModel.code = Constants.MessageCodes.codeBvinm;
                            shopTitleModel.moduleId = feedModule.moduleId;
                            ChildDataItemManager shopTitleManager
                                    = createChildDataItemManager(shopTitleModel);
                            dataManagers.add(shopTitleManager);

                            //持有模块数据，用于点击更多和轮询更新
                            ModuleHolder moduleHolder = new ModuleHolder<>(
                                    feedModule.moduleId, goodsManager, genericListModel, shopTitleManager);
                            // A holder exists only alongside the more row, so Bvinm or Dpvinm
                            // modules without one are neither patched by CHANGE updates nor
                            // expanded.
                            moduleHolders.put(feedModule.moduleId, moduleHolder);
                        }
                        hasGoodsModule = true;
                    }
                } else if (Constants.MessageCodes.codeRhinm.equals(code)) {
                    GenericGoodsModel genericGoodsModel = (GenericGoodsModel) modelList.get(0);
                    if (genericGoodsModel != null && genericGoodsModel.goods != null &&
                            !genericGoodsModel.goods.isEmpty()) {
                        ChildDataItemManager goodsManager =
                                createChildDataItemManager(genericGoodsModel);
                        dataManagers.add(goodsManager);
                    }
                    // hasGoodsModule is set even when the goods list was empty and no manager was
                    // added.
                    hasGoodsModule = true;
                } else if (Constants.MessageCodes.codeBhinm.equals(code) ||
                        Constants.MessageCodes.codeDphinm.equals(code)) {
                    GenericGoodsModel genericGoodsModel =
                            (GenericGoodsModel) modelList.get(0);
                    if (genericGoodsModel != null && genericGoodsModel.goods != null &&
                            !genericGoodsModel.goods.isEmpty()) {
                        ChildDataItemManager goodsManager =
                                createChildDataItemManager(genericGoodsModel);
                        dataManagers.add(goodsManager);
                        // The holder starts with only the item manager; onDataLoaded attaches its
                        // list manager later.
                        FeedDataHolder feedDataHolder = new FeedDataHolder();
                        feedDataHolder.setModuleId(feedModule.moduleId);
                        feedDataHolder.setItemManager(goodsManager);
                        goodsModuleMap.put(feedModule.moduleId, feedDataHolder);
                    }
                    hasGoodsModule = true;
                } else if (Constants.MessageCodes.codeRsnm.equals(code)) {
                    BusinessListModel businessListModel = (BusinessListModel) modelList.get(0);
                    if (businessListModel != null && businessListModel.businesses != null &&
                            !businessListModel.businesses.isEmpty()) {
                        ChildDataListManager businessManager =
                                createChildDataListManager(businessListModel.businesses);
                        dataManagers.add(businessManager);
                    }
                } else if (Constants.MessageCodes.codeRsinm.equals(code)) {
                    GroupListModel groupListModel = (GroupListModel) modelList.get(0);
                    if (groupListModel != null && groupListModel.groups != null &&
                            !groupListModel.groups.isEmpty()) {
                        // Each group gets a header row and, when it has items, a list registered
                        // for cart amount updates.
                        for (GroupModel groupModel : groupListModel.groups) {
                            ChildDataItemManager shopTitleManager
                                    = createChildDataItemManager(groupModel.header);
                            dataManagers.add(shopTitleManager);
                            if (groupModel.items != null && !groupModel.items.isEmpty()) {
                                ChildDataListManager shopListManager
                                        = createChildDataListManager(groupModel.items);
                                dataManagers.add(shopListManager);
                                goodsBusinessManagers.add(shopListManager);
                            }
                        }
                    }
                } else if (Constants.MessageCodes.codeDnm.equals(code)) {
                    DiscountListModel goodsListModel = (DiscountListModel) modelList.get(0);
                    if (goodsListModel != null && goodsListModel.discounts != null &&
                            !goodsListModel.discounts.isEmpty()) {
                        ChildDataListManager goodsManager
                                = createChildDataListManager(goodsListModel.discounts);
                        dataManagers.add(goodsManager);
                    }
                }
            }

            //模块只有Header没有内容时移除Header
            if (dataManagers.size() == size + 1 && headerManager != null) {
                // Example: a module whose only non-empty section is its Ntnm header adds exactly
                // one manager, so the header is removed here, though it stays in headerManagers.
                dataManagers.remove(headerManager);
            }

            //同一模块中有Header和头部banner时，用Header展示banner页码
            if (headerManager != null && bannerManager != null) {
                // When several modules pair a header with a banner, the last one processed drives
                // the page indicator.
                carouselManager = bannerManager;
                pageIndicatorManager = headerManager;
            }
        }
        // startRefreshTimer replaces any running timer; without goods modules, polling stops and
        // the countdown bookkeeping is cleared.
        if (hasGoodsModule) {
            startRefreshTimer();
        } else {
            stopRefreshTimer();
        }
    }

    /**
     * 启动刷新全部模块的定时器
     */
    private void startRefreshTimer() {
        // Timer.cancel discards the old timer's scheduled tasks. Example: queryInterval 30 gives
        // refreshInterval 30000, so the first refresh runs 30 s after scheduling and then every 30
        // s; a refreshInterval of 0 leaves no timer running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (0 != refreshInterval) {
            refreshTask = new RefreshTask();
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval);
        }

    }

    /**
     * 取消刷新全部模块的定时器
     */
    private void stopRefreshTimer() {
        // Messages already queued on countdownHandler stay queued here; only onDestroy removes
        // them.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        messageWhatMap.clear();
    }

    private void handleModules(HomeFeedEntity feedResultEntity) {
        homeInfo.updateModules(feedResultEntity.mModulesWrapper, feedResultEntity
                .mHomeShopListEntity);
        homeInfo.updateFeed(feedResultEntity);

        List<FeedModule> allModules = FeedModuleParser.parseModules(feedResultEntity);

        // refreshInterval changes only when the wrapper is present, so a feed without a modules
        // wrapper keeps the previous interval.
        if (feedResultEntity.mModulesWrapper != null) {
            refreshInterval = feedResultEntity.mModulesWrapper.queryInterval * 1000L;
        }

        // Module managers come first, then the nearby shop section, then the near-hot section when
        // homeInfo reports hot shops; addDataManagers receives them in that order.
        createModuleManagers(allModules);
        addNearbyShopSection(feedResultEntity, false);
        if (homeInfo.hasNearHotShops()) {
            addNearbyShopSection(feedResultEntity, true);
        }
        addDataManagers(dataManagers);

        // The feed's order list is pushed to OrderService again after the modules are built.
        handleOrderStatus(feedResultEntity.mOrderList);
    }

    /**
     * Without tags the search entrance is left unchanged; otherwise the tags go onto
     * searchEntranceModel and it is set on the manager captured from the field.
     */
    private void updateClassifyTags(@NonNull HomeFeedEntity feedResultEntity) {
        final ChildDataItemManager<SearchEntranceRvModel> searchManager = searchEntranceManager;
        if (feedResultEntity.mHomeClassifyTagListEntity == null
                || CollectionUtil2.isEmpty(
                        feedResultEntity.mHomeClassifyTagListEntity.mHomeClassifyTags)) {
            return;
        }
        if (searchEntranceModel != null) {
            searchEntranceModel
                    .setTags(feedResultEntity.mHomeClassifyTagListEntity.mHomeClassifyTags);
        }
        searchManager.setItem(searchEntranceModel);
    }

    /**
     * 添加附近商家
     *
     * @param isNearHotShopModule 是否热门模块
     */
    private void addNearbyShopSection(HomeFeedEntity feedResultEntity,
                                      boolean isNearHotShopModule) {
        // Near-hot lists are parsed with index -1 and the nearby list with homeInfo's current
        // index. A header is added only when the feed has a modules wrapper, and a search entrance
        // row whenever the list has shops; the list manager itself is added even when the list is
        // empty.
        String groupTitle = "";
        String grounpSubTitle = "";
        if (isNearHotShopModule && feedResultEntity.mHomeNearHotShopListEntity != null) {
            groupTitle = feedResultEntity.mHomeNearHotShopListEntity.title;//高热title
            grounpSubTitle = feedResultEntity.mHomeNearHotShopListEntity.subtitle;//高热副标题
        }
        List<BusinessModel> nearbyShopList = FeedModuleParser.parseNearbyShops(
                isNearHotShopModule,
                isNearHotShopModule ? feedResultEntity.mHomeNearHotShopListEntity : feedResultEntity.mHomeShopListEntity,  //热门列表，或者附近店铺
                isNearHotShopModule ? -1 : homeInfo.getNearByShopIndex());
        if (nearbyShopList.size() > 0) {
            if (feedResultEntity.mModulesWrapper != null) {
                ChildDataItemManager<HeaderRvModel> headerManager =
                        createHeaderManager(isNearHotShopModule, groupTitle, grounpSubTitle);
                dataManagers.add(headerManager);
            }
            ChildDataItemManager<SearchEntranceRvModel> entranceManager = createSearchEntranceManager();
            dataManagers.add(entranceManager);

            if (!isNearHotShopModule) {
                String lastShopId = nearbyShopList.get(nearbyShopList.size() - 1).businessId;
                Logger2.info(TAG, "LastShopId: " + lastShopId);
                // Example: after a nearby section of 20 shops, lastShopId is the 20th shop's id
                // and the index becomes 19, which appendShops continues from.
                homeInfo.setLastShopId(lastShopId);
                homeInfo.setNearByShopIndex(nearbyShopList.size() - 1);
            }
        }
        if (!isNearHotShopModule) {
            nearbyShopManager =
                    createChildDataListManager(nearbyShopList);
            dataManagers.add(nearbyShopManager);
        } else {//在后面添加nearhot的列表
            nearHotShopManager =
                    createChildDataListManager(nearbyShopList);
            dataManagers.add(nearHotShopManager);
        }
        displayedBusinesses.addAll(nearbyShopList);
    }

    /**
     * A near-hot header uses the feed title, or a default string when that title is empty, plus
     * the feed subtitle. The nearby header title depends on whether hot shops follow, and it has
     * no subtitle.
     */
    private ChildDataItemManager<HeaderRvModel> createHeaderManager(boolean isNearHotShopModule,
                                                                    String groupTitle, String grounpSubTitle) {
        String title;
        String subtitle = "";
        if (isNearHotShopModule) {
            title = TextUtils.isEmpty(groupTitle)
                    ? getContext().getString(R.string.customer_near_hot_business) : groupTitle;
            subtitle = grounpSubTitle;
        } else {
            title = homeInfo.hasNearHotShops()
                    ? getContext().getString(R.string.customer_near_by_business_with_hot)
                    : getContext().getString(R.string.customer_near_by_business);
        }
        final HeaderRvModel headerRvModel = new HeaderRvModel(
                title, subtitle,
                HeaderRvModel.Scene.HOME_PAGE,
                null, 0,
                DisplayUtils.dip2px(getContext(), 13));

        return createChildDataItemManager(headerRvModel);
    }

    /**
     * Builds a new entrance model on each call, hidden and in loading state, carrying the current
     * sort type.
     */
    private ChildDataItemManager<SearchEntranceRvModel> createSearchEntranceManager() {
        SearchEntranceRvModel entranceRvModel = new SearchEntranceRvModel();
        entranceRvModel.setVisible(false);
        entranceRvModel.setType(homeInfo.getSortType());
        entranceRvModel.setLoading(true);
        return createChildDataItemManager(entranceRvModel);
    }

    /**
     * Parses from the stored index. With index 19 and 10 new shops, the last shop's id becomes
     * lastShopId and the index becomes 29; a null or empty result changes nothing.
     */
    private void appendShops(HomeShopListEntity shopListEntity) {
        int lastTab = homeInfo.getNearByShopIndex();
        List<BusinessModel> shopModels = FeedModuleParser.parseNearbyShops(false, shopListEntity, lastTab);
        if (null == shopModels) {
            return;
        }
        int size = shopModels.size();
        if (0 == size) {
            return;
        }
        homeInfo.setLastShopId(shopModels.get(size - 1).businessId);
        homeInfo.setNearByShopIndex(lastTab + shopModels.size());

        displayedBusinesses.addAll(shopModels);

        // A manager created here, for example right after clearModules, is not added to
        // dataManagers in this method; handleClassifyEntity adds it.
        if (nearbyShopManager == null) {
            nearbyShopManager = createChildDataListManager(shopModels);
        } else {
            nearbyShopManager.addAll(shopModels);
        }
    }

    /**
     * 更新Banner的页码
     *
     * @param itemSelectedPosition 当前选中的位置
     */
    private void updateGoodsPageIndicator(int itemSelectedPosition) {
        // Needs both the header and the banner that createModuleManagers paired. For position 2 of
        // 5 banners the text is "3/5", and the color, 18 dp size and bold spans cover the "3"
        // before the slash. With one or no banner the highlight text on the model is set to null.
        if (pageIndicatorManager == null || carouselManager == null) {
            return;
        }
        HeaderRvModel headerRvModel = pageIndicatorManager.get(0);
        int totalCount = carouselManager.get(0).imageUrls.size();
        if (totalCount <= 1) {
            headerRvModel.highlightText = null;
        } else {
            String itemCountStr = (itemSelectedPosition + 1) + "/" + totalCount;
            int slashIndex = itemCountStr.indexOf("/");
            SpannableString spanStr = new SpannableString(itemCountStr);
            //设置"/"左边文本的样式
            spanStr.setSpan(new ForegroundColorSpan(getLogicView().getColor(R.color.customer_color_33)), 0, slashIndex, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(18, true), 0, slashIndex, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, slashIndex, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            headerRvModel.highlightText = spanStr;
            pageIndicatorManager.setItem(headerRvModel);
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // Unlike clearModules, this also drops the banner, search entrance and order managers and
        // empties the module lookup maps, so initDataManagers must run afterwards to recreate the
        // fixed rows, as reloadDataManagers does.
        clearDataManagers();
        bannerItemManager = null;
        searchEntranceManager = null;
        pageIndicatorManager = null;
        orderItemManager = null;
        nearbyShopManager = null;
        nearHotShopManager = null;
        carouselManager = null;
        dataManagers.clear();
        displayedBusinesses.clear();
        goodsListManagers.clear();
        goodsBusinessManagers.clear();
        businessListManagers.clear();
        homeInfo.setHasMore(true);
        homeTracker.flush();
        headerManagers.clear();
        moduleHolders.clear();
        goodsModuleMap.clear();
    }

    /**
     * 重新加载 DataManagers
     */
    private void reloadDataManagers() {
        resetState();
        initDataManagers();
    }

    /**
     * 清空模块数据，保留头部数据和搜索入口数据
     */
    void clearModules() {
        // Each manager's content is removed before the list is dropped so its rows leave the list.
        // The header, holder and goods-module maps are not cleared here.
        for (BaseDataManager manager : dataManagers) {
            if (manager instanceof ChildDataItemManager) {
                ((ChildDataItemManager) manager).removeItem();
            } else if (manager instanceof ChildDataListManager) {
                ((ChildDataListManager) manager).clear();
            }
        }
        pageIndicatorManager = null;
        carouselManager = null;
        nearbyShopManager = null;
        nearHotShopManager = null;
        dataManagers.clear();
        displayedBusinesses.clear();
        goodsListManagers.clear();
        goodsBusinessManagers.clear();
        businessListManagers.clear();
        homeInfo.setHasMore(true);
        homeTracker.flush();
    }

    /**
     * Badges follow countMap. A shop not in the map is reset to 0, a shop whose count differs
     * takes the new count, and unchanged rows are not set again. Example: map {A=3} with rows A at
     * 1 and B at 2 gives A 3 and B 0.
     */
    private void updateAmountsFromCounts(Map<String, Integer> countMap) {
        if (countMap == null) {
            return;
        }

        for (String key : countMap.keySet()) {
            Logger2.info(TAG, "updateGoodsAmountForBusiness, businessId = "
                    + key + ", amount: " + countMap.get(key).intValue());
        }

        //购物车数量变化，更新商家列表中的数量
        if (nearbyShopManager != null) {
            int logicCount = nearbyShopManager.size();
            for (int i = 0; i < logicCount; i++) {
                BusinessModel businessModel = nearbyShopManager.get(i);
                boolean isContain = countMap.containsKey(businessModel.businessId);
                if (!isContain && businessModel.badgeNum != 0) {
                    businessModel.badgeNum = 0;
                    nearbyShopManager.set(i, businessModel);
                } else if (isContain && businessModel.badgeNum !=
                        countMap.get(businessModel.businessId)) {
                    businessModel.badgeNum = countMap.get(businessModel.businessId);
                    nearbyShopManager.set(i, businessModel);
                }
            }
        }
        if (nearHotShopManager != null) {
            int logicCount = nearHotShopManager.size();
            for (int i = 0; i < logicCount; i++) {
                BusinessModel businessModel = nearHotShopManager.get(i);
                boolean isContain = countMap.containsKey(businessModel.businessId);
                if (!isContain && businessModel.badgeNum != 0) {
                    businessModel.badgeNum = 0;
                    nearHotShopManager.set(i, businessModel);
                } else if (isContain && businessModel.badgeNum !=
                        countMap.get(businessModel.businessId)) {
                    businessModel.badgeNum = countMap.get(businessModel.businessId);
                    nearHotShopManager.set(i, businessModel);
                }
            }
        }
        if (businessListManagers != null) {
            for (ChildDataListManager<BusinessModel> listManager
                    : businessListManagers) {
                int count = listManager.size();
                for (int i = 0; i < count; i++) {
                    BusinessModel businessModel = listManager.get(i);
                    boolean isContain = countMap.containsKey(businessModel.businessId);
                    if (!isContain && businessModel.badgeNum != 0) {
                        businessModel.badgeNum = 0;
                        listManager.set(i, businessModel);
                    } else if (isContain && countMap.get(businessModel.businessId)
                            != businessModel.badgeNum) {
                        businessModel.badgeNum = countMap.get(businessModel.businessId);
                        listManager.set(i, businessModel);
                    }
                }
            }
        }
    }

    /**
     * For each row, a goods id present in goodsMap with a different amount takes the new
     * GoodsAmountModel, and a goods id absent from it with a nonzero amount is cleared. Rows in
     * goodsBusinessManagers are cast to GoodsModel.
     */
    private void updateGoodsAmount(Map<String, GoodsAmountModel> goodsMap) {
        if (goodsListManagers != null && !goodsListManagers.isEmpty()) {
            for (ChildDataListManager<GoodsItemRvModel> listManager :
                    goodsListManagers) {
                int count = listManager.size();
                for (int i = 0; i < count; i++) {
                    GoodsItemRvModel model = listManager.get(i);
                    boolean isContain = goodsMap.containsKey(model.goodsId);
                    if (isContain) {
                        if (model.getAmount() != goodsMap.get(model.goodsId).getAmount()) {
                            GoodsAmountModel newModel = goodsMap.get(model.goodsId);
                            Logger2.info(TAG, "购物车数据发生变化, goodsId = " + model.goodsId +
                                    ", amount " + model.getAmount() + " -> " + newModel.getAmount());
                            model.setModel(newModel);
                            listManager.set(i, model);
                        }
                    } else if (!isContain && model.getAmount() != 0) {
                        model.clear();
                        listManager.set(i, model);
                    }
                }
            }
        }
        if (goodsBusinessManagers != null && !goodsBusinessManagers.isEmpty()) {
            for (ChildDataListManager list : goodsBusinessManagers) {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    GoodsModel model = (GoodsModel) list.get(i);
                    boolean isContain = goodsMap.containsKey(model.goodsId);
                    if (isContain) {
                        if (model.getAmount() != goodsMap.get(model.goodsId).getAmount()) {
                            GoodsAmountModel newModel = goodsMap.get(model.goodsId);
                            Logger2.info(TAG, "购物车数据发生变化, goodsId = " + model.goodsId +
                                    ", amount " + model.getAmount() + " -> " + newModel.getAmount());
                            model.setModel(newModel);
                            list.set(i, model);
                        }
                    } else if (!isContain && model.getAmount() != 0) {
                        model.clear();
                        list.set(i, model);
                    }
                }
            }
        }
    }

    //商品数量变化，更新数量
    private void updateCartAmount(Map<String, GoodsAmountModel> cartAmountMap) {
        // A null map is ignored and leaves badges and amounts as they were; shop badges are
        // updated before goods rows.
        if (cartAmountMap == null) {
            return;
        }
        Map<String, Integer> counts = countAmountByBusiness(cartAmountMap);
        updateAmountsFromCounts(counts);
        updateGoodsAmount(cartAmountMap);
    }

    /**
     * Makes one entry per distinct business id, with the count taken from cartManager.getCartCount
     * rather than summed from the map. Example: goods g1 and g2 of shop A give a single call and
     * the single entry A.
     */
    private Map<String, Integer> countAmountByBusiness(Map<String,
            GoodsAmountModel> cartAmountMap) {
        Map<String, Integer> businessCountMap = new HashMap<>();
        if (cartAmountMap != null) {
            for (String goodsId : cartAmountMap.keySet()) {
                GoodsAmountModel goodsAmountModel = cartAmountMap.get(goodsId);
                if (!businessCountMap.containsKey(goodsAmountModel.businessId)) {
                    businessCountMap.put(goodsAmountModel.businessId,
                            cartManager.getCartCount(goodsAmountModel.businessId));
                }
            }
        }
        return businessCountMap;
    }

    /**
     * Integer division: index 25 with a tab index of 10 gives page 2.
     */
    private int computeMaxPage(int targetCount) {
        return targetCount / homeDataManager.getTabIndex();
    }

    /**
     * Goods clicks always use scene 10, page 0 and the recommend trace id, plus the current sort
     * type's ordinal.
     */
    public RecParams goodsRecParams(GoodsItemRvModel goodsItemRvModel) {
        return RecParams.builder(10)
                .setRecId(homeInfo.recommendTraceId)
                .setPage(0)
                .setModuleIndex(goodsItemRvModel.moduleIndex)
                .setDataIndex(goodsItemRvModel.indexInModule)
                .setItemId(goodsItemRvModel.goodsId)
                .setSectionId(goodsItemRvModel.moduleId)
                .setSortType(homeInfo.getSortType().ordinal())
                .build();
    }

    public RecParams businessRecParams(BusinessModel businessModel) {
        RecParams recParam = null;
        // type 1 uses the recommend trace. Types 2 and 5 use the nearby trace and a page
        // number derived from the index. Any other type returns null.
        if (businessModel.type == 1) {
            recParam = RecParams.builder(10)
                    .setRecId(homeInfo.recommendTraceId)
                    .setPage(0)
                    .setModuleIndex(businessModel.moduleIndex)
                    .setDataIndex(businessModel.indexInModule)
                    .setShopId(businessModel.businessId)
                    .setSectionId(businessModel.moduleId)
                    .setSortType(homeInfo.getSortType().ordinal())
                    .build();
        } else if (businessModel.type == 2) {
            recParam = RecParams.builder(20)
                    .setRecId(homeInfo.nearbyTraceId)
                    .setPage(computeMaxPage(businessModel.indexInModule))
                    .setDataIndex(businessModel.indexInModule)
                    .setShopId(businessModel.businessId)
                    .setSortType(homeInfo.getSortType().ordinal())
                    .build();
        } else if (businessModel.type == 5) {
            recParam = RecParams.builder(20)
                    .setRecId(homeInfo.nearbyTraceId)
                    .setPage(computeMaxPage(businessModel.indexInModule))
                    .setDataIndex(businessModel.indexInModule)
                    .setShopId(businessModel.businessId)
                    .setSortType(homeInfo.getSortType().ordinal())
                    .build();
        }
        return recParam;
    }

    /**
     * Types 1 and 6 use the recommend trace and the index within the module. Types 2 and 5 use the
     * nearby trace and the row's position in the nearby or near-hot list. Any other type reports
     * position -1 with a null tab.
     */
    private void trackBusinessClick(BusinessModel businessModel) {
        String homeTab = null;
        int position = -1;
        if (businessModel.type == 1) {
            homeTab = homeInfo.recommendTraceId;
            position = businessModel.indexInModule;
        } else if (businessModel.type == 2) {
            homeTab = homeInfo.nearbyTraceId;
            position = nearbyShopManager.indexOf(businessModel);
        } else if (businessModel.type == 5) {
            homeTab = homeInfo.nearbyTraceId;
            position = nearHotShopManager.indexOf(businessModel);
        } else if (businessModel.type == 6) {
            homeTab = homeInfo.recommendTraceId;
            position = businessModel.indexInModule;
        }
        homeTracker.reportOmegaParams(businessModel.moduleGuideId, businessModel.moduleId, position, homeTab);
    }

    /**
     * Only the nearbyShop and recommend guides send the real-exposure and exposure reports.
     * classifyTag sends a label exposure instead, and other guides send neither; the triple-banner
     * switch is reported for every non-null model.
     */
    @Override
    public void onTrack(TrackerBaseModel trackerBaseModel) {
        if (trackerBaseModel == null) {
            return;
        }
        boolean omegaExpose = true;
        String homeTab = "";
        if ("nearbyShop".equals(trackerBaseModel.moduleGuideId)) {
            homeTab = homeInfo.nearbyTraceId;
            homeTracker.reportNearbySwitch(homeTab, homeInfo.getNavigationKey(), homeInfo.getSortType());
        } else if ("recommend".equals(trackerBaseModel.moduleGuideId)) {
            homeTab = homeInfo.recommendTraceId;
            homeTracker.reportRecommendSwitch(homeTab, trackerBaseModel.moduleId, trackerBaseModel.moduleIndex);
        } else if ("classifyTag".equals(trackerBaseModel.moduleGuideId)) {
            homeTab = homeInfo.recommendTraceId;
            TrackingExtraModel tagExposeParam = (TrackingExtraModel) trackerBaseModel;
            homeTracker.reportLabelRealExposure(homeTab,
                    tagExposeParam.key, tagExposeParam.value, tagExposeParam.index + "",
                    "nearbyShop");
            omegaExpose = false;
        } else {
            omegaExpose = false;
        }
        if (omegaExpose) {
            homeTracker.reportRealExposure(homeTab,
                    trackerBaseModel.moduleGuideId,
                    trackerBaseModel.moduleId,
                    trackerBaseModel.goodsId,
                    trackerBaseModel.businessId,
                    String.valueOf(trackerBaseModel.indexInModule),
                    SearchEntranceRvModel.typeKeyOf(homeInfo.getSortType().ordinal())
            );
            homeTracker.reportExposure(homeTab,
                    trackerBaseModel.moduleId,
                    trackerBaseModel.moduleGuideId,
                    trackerBaseModel.moduleIndex);
        }

        homeTracker.reportTripleBannerSwitch(trackerBaseModel);
    }

    /**
     * Both are null until a feed with a header-plus-banner module arrives, and clearModules or
     * resetState null the manager again.
     */
    private void refreshCarousel() {
        if (carouselModel != null && carouselManager != null) {
            carouselManager.setItem(carouselModel);
        }
    }

    /**
     * The footer switches to no-more when there is no shop list, the server reports no more, hot
     * shops are present or the user is logged out; otherwise it stays as the feed callback left
     * it.
     */
    private void updateFooterState(@Nullable HomeShopListEntity shopListEntity) {
        if (shopListEntity == null ||
                !shopListEntity.hasMore ||
                homeInfo.hasNearHotShops() ||
                !OneSdkUtil.isLoggedIn()) {

            homeInfo.setHasMore(false);
            logicView.showFooterNoMoreView();
        }
    }

    @Override
    public void onSoldInfoClick(String goodsId, GoodsItemSoldInfoEntity itemSoldInfoEntity) {
        WaitSaleTracker.trackWaitSaleClick(getContext(), getScopeContext(), goodsId, itemSoldInfoEntity);
    }

    /**
     * Same effect as onRefresh: a search click report and the search page.
     */
    @Override
    public void retry() {
        Logger2.info(TAG, "onSearchEntranceClick");
        homeTracker.reportSearchClick();
        PageRouter.getInstance().path("searchPage").open();
    }

    /**
     * Rvinm titles report the click and dispatch the url when it is set. Bvinm and Dpvinm titles
     * go to loadMoreGoods for their module when a holder exists. Routing exceptions are swallowed.
     */
    @Override
    public void selectTitle(ShopTitleModel shopTitleModel) {
        Logger2.info(TAG, "onMoreClick type:" + shopTitleModel.code);
        String url = shopTitleModel.url;

        if (Constants.MessageCodes.codeRvinm.equals(shopTitleModel.code)) {
            homeTracker.reportItemMoreClick();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                String bannerUrl = url;
                SchemeRouter.dispatch(bannerUrl);
            } catch (Exception e) {
                //跳转失败时忽略
            }
        } else if (Constants.MessageCodes.codeBvinm.equals(shopTitleModel.code)
                || Constants.MessageCodes.codeDpvinm.equals(shopTitleModel.code)) {
            String moduleId = shopTitleModel.moduleId;
            if (moduleHolders.containsKey(moduleId)) {
                ModuleHolder moduleHolder = moduleHolders.get(moduleId);
                loadMoreGoods(url, moduleHolder);
            }
        }
    }

    //有链接则跳转，否则每次多展示6个商品，全部展示后移除更多按钮
    private void loadMoreGoods(String url, ModuleHolder moduleHolder) {
        // Example with a holder list of 15 and 4 shown: taps raise the count to 10, then 15, and
        // the last tap removes the more row. A tap when every goods is shown does nothing.
        if (!TextUtils.isEmpty(url)) {
            try {
                String bannerUrl = url;
                SchemeRouter.dispatch(bannerUrl);
            } catch (Exception e) {
                //跳转失败时忽略
            }
        } else {
            GenericListModel genericListModel = moduleHolder.getListModel();
            ChildDataListManager goodsModelChildDataListManager =
                    moduleHolder.getListManager();

            if (genericListModel == null || genericListModel.goodsList == null) {
                return;
            }
            int currCount = goodsModelChildDataListManager.size();
            int totalCount = genericListModel.goodsList.size();
            if (currCount == totalCount) {
                return;
            }
            int endCount = currCount + 6;
            if (endCount > totalCount) {
                endCount = totalCount;
            }
            //添加数据
            for (int i = currCount; i < endCount; i++) {
                goodsModelChildDataListManager.add(genericListModel.goodsList.get(i));
            }
            if (endCount == totalCount) {
                ChildDataItemManager titleManager =
                        moduleHolder.getMoreManager();
                if (titleManager != null) {
                    titleManager.removeItem();
                }
            }
        }
    }

    /**
     * Only reports the shop click; no navigation happens.
     */
    @Override
    public void selectBusiness(com.didi.soda.home.binder.model.BusinessModel businessModel) {
        homeTracker.reportShopClick(businessModel.businessId);
    }

    /**
     * For a known goods module, the old list manager leaves goodsBusinessManagers and the holder
     * takes the new one. The new manager is registered once for cart amount updates even when the
     * module id is unknown.
     */
    @Override
    public void onDataLoaded(String moduleId, ChildDataListManager<GoodsModel> goodsModelDataModel) {
        if (goodsModuleMap.containsKey(moduleId)) {
            FeedDataHolder feedDataHolder = goodsModuleMap.get(moduleId);
            ChildDataListManager<GoodsModel> oldListManager = feedDataHolder.getListManager();
            //替换为新的列表Manager
            if (goodsBusinessManagers.contains(oldListManager)) {
                goodsBusinessManagers.remove(oldListManager);
            }
            feedDataHolder.setListManager(goodsModelDataModel);
        }
        if (!goodsBusinessManagers.contains(goodsModelDataModel)) {
            goodsBusinessManagers.add(goodsModelDataModel);
        }
    }

    /**
     * Empty urls are ignored, and routing exceptions are swallowed.
     */
    @Override
    public void onKeyword(String url) {
        Logger2.info(TAG, "onDiscountClick：" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            SchemeRouter.dispatch(url);
        } catch (Exception e) {
            //跳转失败时忽略
        }
    }
}
