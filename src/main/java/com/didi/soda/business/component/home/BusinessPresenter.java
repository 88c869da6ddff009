/*
 * Drives the shop home page: onCreate reads routing arguments and starts a load through
 * BusinessRepo, and the first onResume subscribes to that repo and to the cart's goods amounts.
 * Each repo result either shows an error state or rebuilds the list as a header item followed, per
 * category, by a status item and a list of goods models. Cart updates then rewrite goods counts in
 * place and redraw the header. Click and quantity callbacks log, track and open other pages or
 * cart animations, using positions stored in each model's extras; businessInfo, headerItem and the
 * manager lists are the state these paths share.
 */
package com.didi.soda.business.component.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.BaseDataManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.soda.business.component.home.helper.BusinessCateHelper;
import com.didi.soda.business.detail.BusinessRepo;
import com.didi.soda.business.viewmodel.BusinessHeaderModel;
import com.didi.soda.business.viewmodel.ErrorMessage;
import com.didi.soda.business.viewmodel.ErrorStateModel;
import com.didi.soda.business.viewmodel.StatusModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.bill.ViewLocations;
import com.didi.soda.customer.biz.goodsstate.WaitSaleTracker;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.repo.BusinessInfoRepo;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.RpcErrorUtil;
import com.didi.soda.customer.rpc.entity.AlertStructEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.CateInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.TrackerUrlUtil;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.rec.RecParams;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.MainHandler;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.router.PageRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusinessPresenter extends BusinessContract.Presenter {

    private static final String TAG = "BusinessPresenter";

    /**
     * Codes accepted by showStateView; any other value leaves the state view as it is.
     */
    private static final int STATE_NET_ERROR = 1;
    private static final int STATE_BUSINESS_EXCEPTION = 2;
    /**
     * Delay in milliseconds before highlightGoods expands the matched goods bar.
     */
    private static final int HIGHLIGHT_DELAY_MILLIS = 300;

    private ShoppingCartService cartManager;
    private BusinessRepo businessRepo;

    /**
     * Every category status and goods list manager made by buildCateManagers; handed to
     * addDataManagers and emptied, not removed, by removeStateItems.
     */
    private List<BaseDataManager> dataManagers = new ArrayList<>();

    private ChildDataItemManager<BusinessHeaderModel> infoManager;
    private ChildDataItemManager<ErrorStateModel> statusManager;
    /**
     * Goods list managers only, in category order; updateGoodsAmount walks these to refresh
     * counts.
     */
    private List<ChildDataListManager<GoodsItemRvModel>> listManagers = new ArrayList<>();
    /**
     * Built by initHeaderItem; its errorMessages get one entry per category, whose status holds
     * that category's cart total.
     */
    private BusinessHeaderModel headerItem;
    /**
     * Starts as the entity passed in the arguments and is replaced by each repo result that
     * carries data; lookups, scrolling and the detail page all read it.
     */
    private BusinessInfoEntity businessInfo;

    private String shopId = "";
    private String activityId = "";
    private String shopName = "";
    private String fromPage = "";
    private String orderId = "";
    private String itemId = "";
    /**
     * Read from the arguments; highlightGoods acts only while it is "1".
     */
    private String addCart = "0";
    private int cateAnchor = 0;
    private int schemeRouterTag = 0; // 不是scheme打开

    private RecParams recParams; //推荐业务的参数

    /**
     * Makes onResume subscribe only once for the life of this presenter.
     */
    private boolean hasResumed = false;

    @Override
    public void onCreate() { // lifecycle callback
        // The cart service is fetched and the arguments loaded before initRepository, because the
        // load needs shopId and recParams.
        super.onCreate();
        cartManager = ManagerRegistry.getService(ShoppingCartService.class);
        loadArguments();
        initRepository();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clearing first keeps positions from an earlier page out of this page's tracking; shop
        // and order ids are then set again before both exposure events are sent.
        TrackerUrlUtil.clearParams();
        TrackerUrlUtil.setShopId(shopId);
        TrackerUrlUtil.setOrderId(orderId);

        Tracker2.EventBuilder.create("soda_c_x_shop_common_sw", getScopeContext())
                .addParam("shop_id", shopId)
                .addParam("activity_id", activityId)
                .addCommonParams()
                .build()
                .track();

        Tracker2.EventBuilder.create("soda_c_x_r_business_common_sw", getScopeContext())
                .addParam("is_from_scheme", schemeRouterTag)
                .addParam("has_poi", LocationUtil.isPoiIdValid() ? 1 : 0)
                .build()
                .track();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (highlightRunnable != null) {
            MainHandler.removeCallbacks(highlightRunnable);
        }
    }

    @Override
    public void initDataManagers() {
        // The header manager is added before the status manager, so the error state follows the
        // header and the category managers are appended after both.
        infoManager = createChildDataItemManager();
        addDataManager(infoManager);
        statusManager = createChildDataItemManager();
        addDataManager(statusManager);
    }

    private void loadArguments() {
        // Bundle getters return null for missing strings and 0 for missing ints, so the
        // empty-string defaults above can become null; later checks such as
        // TextUtils.isEmpty(itemId) and "1".equals(addCart) accept null.
        Bundle args = getScopeContext().getBundle();
        shopId = args.getString("shopid");
        cateAnchor = args.getInt("cateanchor");
        fromPage = args.getString("from");
        recParams = args.getParcelable("recparams");
        orderId = args.getString("orderid");
        itemId = args.getString("itemid");
        addCart = args.getString("addcart");
        businessInfo = (BusinessInfoEntity) args.getSerializable("businessdata");
        schemeRouterTag = args.getInt("schemeRouterTag");
    }

    private void initRepository() {
        buildRepoLog("initRepo").build().send();
        businessRepo = new BusinessRepo();
        // The result reaches businessCallback once onResume has subscribed to this repo.
        businessRepo.loadBusiness(shopId, recParams);
    }

    private void updateBusinessInfo(BusinessInfoEntity businessEntity) {
        buildRepoLog("updateBusinessDataAndView").build().send();
        //基本校验&&取数据
        if (!BusinessCateHelper.isEntityPresent(businessEntity)) {
            buildRepoLog("businessEntity is null", "c-data|").build().send();
            return;
        }
        // Name, activity id, header and alert are applied before the status check, so a shop whose
        // status ends the build still shows its header and tips above the exception state.
        shopName = businessEntity.shopName;
        activityId = BusinessCateHelper.getFirstActivityId(businessEntity);
        initHeaderItem(businessEntity);
        //展示带样式的弹窗
        showAlertTips(businessEntity.alertStruct);
        // When hasEmptyShopStatus has shown the exception state, categories and scrolling are
        // skipped.
        if (hasEmptyShopStatus(businessEntity)) {
            return;
        }
        //构建子view列表
        buildCateManagers(businessEntity);
        // Runs after the managers are added so the target rows exist; it reads businessInfo, which
        // the callback sets before calling this method.
        scrollToCate();
    }

    private void initHeaderItem(@NonNull BusinessInfoEntity businessEntity) {
        headerItem = new BusinessHeaderModel(businessEntity);
        infoManager.setItem(headerItem);
    }

    private void buildCateManagers(@NonNull BusinessInfoEntity businessEntity) {
        if (!BusinessCateHelper.hasCates(businessEntity)) {
            ErrorTracker.builder("soda_c_business_home")
                    .setModule("business")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .setErrorMsg("business menu is null")
                    .build()
                    .report();
            buildRepoLog("no menuCategory", "c-data|").build().send();
            return;
        }

        // headerOrder is a running position that starts at 1 and grows by one per category heading
        // plus that category's item count, while cateOrder counts categories; with two categories
        // of 3 and 2 goods the ErrorMessages get (0, 1) and (1, 5), and headerOrder ends at 8.
        int headerOrder = 1;
        int cateOrder = 0;
        // Lets only the first category take the two-argument StatusModel form.
        boolean isTopCate = false;

        // Current cart counts for this shop; a null map leaves each goods model with the amount
        // built from its entity.
        Map<String, GoodsAmountModel> amountMap = cartManager.getGoodsAmounts(shopId);
        Set<String> amountKeys = null;
        if (amountMap != null) {
            amountKeys = amountMap.keySet();
        }

        for (CateInfoEntity cateEntity : businessEntity.cates) { // build cateModels
            ErrorMessage errorMessage = new ErrorMessage(cateEntity.cateId, cateEntity.cateName, cateOrder, headerOrder);
            headerItem.errorMessages.add(errorMessage);
            ChildDataItemManager<StatusModel> manager;
            // The first category uses StatusModel(true, name) unless isMust or isNotSingle is 1,
            // in which case it gets the same three-argument form as every later category.
            if (!isTopCate) {
                isTopCate = true;
                if (1 == cateEntity.isMust
                        || 1 == cateEntity.isNotSingle) {
                    manager = createChildDataItemManager(new StatusModel(cateEntity.cateName,
                            cateEntity.isMust, cateEntity.isNotSingle));
                } else {
                    manager = createChildDataItemManager(new StatusModel(true, cateEntity.cateName));
                }

            } else {
                manager = createChildDataItemManager(new StatusModel(
                        cateEntity.cateName, cateEntity.isMust, cateEntity.isNotSingle));
            }
            dataManagers.add(manager);
            headerOrder++;

            // A category whose items are null adds only its status manager and one to headerOrder,
            // but cateOrder still advances.
            if (cateEntity.items != null) {
                List<GoodsItemRvModel> goodsModels = new ArrayList<>();
                int goodsOrderInCate = 0;
                int cateAmount = 0;

                for (GoodsItemEntity goodsEntity : cateEntity.items) {
                    // Each model starts from an amount model built from the entity and the shop's
                    // status, and the cart's entry replaces it when one exists; cateAmount sums
                    // the final amounts.
                    GoodsItemRvModel model = GoodsItemRvModel.createFromEntity(GoodsItemRvModel.class, goodsEntity, 2);
                    model.setModel(GoodsAmountModel.create(goodsEntity, BusinessStatus.fromBusinessInfo(businessEntity)));
                    if (amountKeys != null && amountKeys.contains(goodsEntity.goodsId)) {
                        model.setModel(amountMap.get(goodsEntity.goodsId));
                    }
                    cateAmount += model.getAmount();

                    // subtitle carries the category id, which updateGoodsAmount later reads from a
                    // list's first model; the extras hold zero-based category and in-category
                    // positions that the quantity and click callbacks pass to TrackerUrlUtil.
                    model.subtitle = cateEntity.cateId;
                    model.extras2.putString("CATE_POSITION", String.valueOf(cateOrder));
                    model.extras2.putString("GOODS_IN_CATE_POSITION", String.valueOf(goodsOrderInCate++));
                    goodsModels.add(model);
                }
                errorMessage.status = cateAmount;
                //将商品列表，放到ChildDataListManager中
                ChildDataListManager<GoodsItemRvModel> listManager = createChildDataListManager(goodsModels);
                dataManagers.add(listManager);
                listManagers.add(listManager);

                headerOrder += cateEntity.items.size();
            }
            cateOrder++;
        }

        // Set again so the header reflects the errorMessages added in this pass.
        infoManager.setItem(headerItem);
        addDataManagers(dataManagers);
    }

    /**
     * Returns true and shows the exception state in every case except shopStatus 3 with
     * shopBizStatus other than 3, which is the only case that lets the menu be built.
     */
    private boolean hasEmptyShopStatus(BusinessInfoEntity businessEntity) {
        switch (businessEntity.shopStatus) {
            case 3:
                switch (businessEntity.shopBizStatus) {
                    case 3:
                        showStateView(STATE_BUSINESS_EXCEPTION);
                        return true;
                    default:
                        return false;
                }
            default:
                showStateView(STATE_BUSINESS_EXCEPTION);
                return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只在第一次 onResume 时订阅
        if (!hasResumed) {
            hasResumed = true;
            // Subscribing is skipped once the scope's live handler is destroyed; the header is
            // first built from the argument entity, and the repo and cart callbacks then keep the
            // page current.
            if (!getScopeContext().getLiveHandler().isDestroyed()) {
                initHeaderItem(businessInfo);
                businessRepo.subscribe(getScopeContext(), businessCallback);
                cartManager.subscribeGoodsAmounts(getScopeContext(), goodsAmountCallback);
            }
        }
    }

    private void showAlertTips(AlertStructEntity alertStructEntity) {
        buildRepoLog("showTips").build().send();
        getLogicView().showAlertTips(alertStructEntity);
    }

    @Override
    void goBusinessDetail() {
        // Opens the detail page with the same shopid and businessdata keys that loadArguments
        // reads.
        buildRepoLog("goBusinessDetail", "c-act|").build().send();
        Tracker2.EventBuilder.create("soda_c_x_shop_detail_ck", getScopeContext())
                .addParam("shop_id", shopId)
                .build()
                .track();
        PageRouter.getInstance()
                .path("businessDetailPage")
                .putExtra("shopid", shopId)
                .putExtra("businessdata", businessInfo)
                .open();
    }

    @Override
    public void onQuantityViewChanged(String goodsId, View view, Bundle bundle) {
        // These keys hold the positions written in buildCateManagers; a bundle without them sends
        // null positions to TrackerUrlUtil.
        String cateOrderStr = bundle.getString("CATE_POSITION");
        String goodsOrderStr = bundle.getString("GOODS_IN_CATE_POSITION");

        TrackerUrlUtil.setCatePosition(cateOrderStr);
        TrackerUrlUtil.setGoodsPosition(goodsOrderStr);

        buildRepoLog("onAddGoodsClick", "c-act|")
                .param("goodsId", goodsId)
                .build()
                .send();
        // The goods is looked up in the current businessInfo; when there is no match, nothing is
        // animated or added.
        GoodsItemEntity goodsEntity = BusinessCateHelper.findGoodsItem(businessInfo, goodsId);
        if (goodsEntity != null) {
            cartManager.getAnimations().addGoods(getContext(), getScopeContext(), goodsEntity, ViewLocations.getScreenLocation(view), BusinessStatus.fromBusinessInfo(businessInfo));
        }
    }

    @Override
    public void onModelSelected(GoodsItemRvModel model) {
        Tracker2.EventBuilder.create("soda_c_x_shop_item_ck", getScopeContext())
                .addParam("item_id", model.goodsId)
                .build()
                .track();
        buildRepoLog("onGoodsItemClick", "c-act|").param("goodId", model.goodsId).build().send();
        // The entity is null when the id is not in businessInfo, and the detail page is opened
        // either way.
        GoodsItemEntity goodsEntity = BusinessCateHelper.findGoodsItem(businessInfo, model.goodsId);
        String cateOrderStr = model.extras2.getString("CATE_POSITION");
        String goodsOrderStr = model.extras2.getString("GOODS_IN_CATE_POSITION");

        TrackerUrlUtil.setShopId(shopId);
        TrackerUrlUtil.setCatePosition(cateOrderStr);
        TrackerUrlUtil.setGoodsPosition(goodsOrderStr);

        // shopid here comes from the model's businessId, not from shopId.
        PageRouter.getInstance().path("goodsDetailPage")
                .putExtra("itemid", model.goodsId)
                .putExtra("shopid", model.businessId)
                .putExtra("showbusinessinformation", false)
                .putExtra("GoodsItemEntity", goodsEntity).open();
    }

    @Override
    public void onQuantityChanged(String s, Bundle extras) {
        String cateOrderStr = extras.getString("CATE_POSITION");
        String goodsOrderStr = extras.getString("GOODS_IN_CATE_POSITION");

        TrackerUrlUtil.setCatePosition(cateOrderStr);
        TrackerUrlUtil.setGoodsPosition(goodsOrderStr);

        buildRepoLog("onSubtractGoodsClick", "c-act|").build().send();
        // s is the goods id, passed straight to the cart animations.
        cartManager.getAnimations().subtractGoods(getContext(), getScopeContext(), s);
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public BusinessHeaderModel getHeaderItem() {
        return headerItem;
    }

    @Override
    public void onRefresh() {
        buildRepoLog("onRefreshClick", "c-act|").build().send();
        // Reloads with the stored arguments; the result arrives through businessCallback like the
        // first load.
        businessRepo.loadBusiness(shopId, recParams);
    }

    @Override
    void goBack() {
        // refresh only sends the return click event here, before the page is finished through the
        // scope's navigator.
        refresh();
        buildRepoLog("goBack", "c-act|").build().send();
        getScopeContext().getNavigator().finish();
    }

    @Override
    public void refresh() {
        Tracker2.EventBuilder.create("soda_c_x_shop_return_ck", getScopeContext())
                .addParam("shop_id", shopId)
                .build()
                .track();
    }

    @Override
    public void onTabChanged(int tabRank) {
        String tabName = "";
        // tabRank is used only when 0 <= tabRank < errorMessages.size(); otherwise tab_info is
        // sent empty, as for rank 3 with three categories.
        if (getHeaderItem() != null && getHeaderItem().errorMessages != null
                && getHeaderItem().errorMessages.size() > tabRank && tabRank >= 0) {
            tabName = getHeaderItem().errorMessages.get(tabRank).subTitle;
        }
        Tracker2.EventBuilder.create("soda_c_x_shop_littletab_sw", getScopeContext())
                .addParam("shop_id", shopId)
                .addParam("tab_info", tabName)
                .addParam("tab_rank", tabRank)
                .addCommonParams()
                .build()
                .track();
    }

    @Override
    public void highlightGoods(String goodsId, final Expandable expandable) {
        // Fires only when itemId is set, equals goodsId and addCart is "1"; resetting addCart
        // turns every later call into a no-op.
        if (!TextUtils.isEmpty(itemId) && itemId.equals(goodsId) && "1".equals(addCart)) {
            addCart = "0";
            highlightRunnable = new Runnable() {
                @Override
                public void run() {
                    expandable.expand();
                }
            };
            // The expand runs 300 ms later on the main handler; the runnable is kept so onDestroy
            // can cancel it.
            MainHandler.postDelayed(highlightRunnable, HIGHLIGHT_DELAY_MILLIS);
        }

    }

    @Override
    public void scrollToCate() {
        int[] targetPosition = computeScrollTarget();
        // Entry 0 is the index and entry 1 the offset passed to scrollToPosition.
        getLogicView().scrollToPosition(targetPosition[0], targetPosition[1]);
    }

    @Override
    public boolean hasMenuCategory() {
        return BusinessCateHelper.hasCates(businessInfo);
    }

    /**
     * Returns {0, 0} when there are no categories or no anchor applies; otherwise the
     * required-goods anchor wins, then the not-single anchor, then itemId, and the helper's array
     * replaces the default.
     */
    private int[] computeScrollTarget() {
        int[] targetPosition = new int[2];
        if (!BusinessCateHelper.hasCates(businessInfo)) {
            buildRepoLog("no menuCategory", "c-data|").build().send();
            return targetPosition;
        }

        if (cateAnchor == BusinessAccountBillEntity.ANCHOR_REQUIRED_GOODS) {
            //必点菜
            targetPosition = BusinessCateHelper.findMustCatePosition(businessInfo);
        } else if (cateAnchor == BusinessAccountBillEntity.ANCHOR_NO_SINGLE_GOODS) {
            //至少多选
            targetPosition = BusinessCateHelper.findNotSingleCatePosition(businessInfo);
        } else if (!TextUtils.isEmpty(itemId)) {
            targetPosition = BusinessCateHelper.findGoodsPosition(businessInfo, itemId);
        }

        return targetPosition;
    }

    /**
     * Clears the error state and empties each category manager while leaving the managers in
     * place; runs before each rebuild so old rows and error views disappear.
     */
    private void removeStateItems() {
        if (statusManager != null) {
            statusManager.removeItem();
        }
        if (dataManagers.size() > 0) {
            for (BaseDataManager manager : dataManagers) {
                if (manager instanceof ChildDataItemManager) {
                    ((ChildDataItemManager) manager).removeItem();
                } else if (manager instanceof ChildDataListManager) {
                    ((ChildDataListManager) manager).clear();
                }
            }
        }
    }

    /**
     * Pending expand posted by highlightGoods, or null when none was posted.
     */
    private Runnable highlightRunnable;

    /**
     * Pushes the freshly loaded entity to the BusinessInfoRepo from EventBus2 when both are
     * present; only called for pages opened from homeFeed.
     */
    private void notifyFeedUpdate(BusinessInfoEntity justLoaded) {
        BusinessInfoRepo infoRepo = EventBus2.get(BusinessInfoRepo.class);
        if (infoRepo != null && justLoaded != null) {
            infoRepo.loadBusinessInfo(justLoaded);
        }
    }

    private Action1<Resource2<BusinessInfoEntity>> businessCallback = new Action1<Resource2<BusinessInfoEntity>>() {
        @Override
        public void call(@Nullable Resource2<BusinessInfoEntity> resource) {
            handleBusinessResult(resource);
        }

        public void handleBusinessResult(@Nullable Resource2<BusinessInfoEntity> resource) {
            buildRepoLog("mBusinessAction", "c-data|").build().send();
            // A null resource is ignored, and so is a CHANGE or SUCCESS that carries no data.
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case ERROR:
                    // Code -1 never logs out; any other code that RpcErrorUtil treats as a retry
                    // code logs the user out through OneSdkUtil.
                    if (resource.code != -1 && RpcErrorUtil.isRetryErrorCode(resource.code)) {
                        OneSdkUtil.logout(getContext());
                    }
                    // A header is built from businessInfo only when none exists, so a failed
                    // refresh keeps the header already shown.
                    if (headerItem == null) {
                        headerItem = new BusinessHeaderModel(businessInfo);
                        infoManager.setItem(headerItem);
                    }
                    showStateView(STATE_NET_ERROR);
                    break;
                case CHANGE:
                case SUCCESS:
                    if (resource.data == null) {
                        break;
                    }
                    // Old state and rows are cleared and businessInfo is replaced before
                    // updateBusinessInfo, since scrollToCate and the lookups read that field.
                    removeStateItems();
                    businessInfo = resource.data;
                    updateBusinessInfo(resource.data);
                    if ("homeFeed".equals(fromPage)) {
                        notifyFeedUpdate(businessInfo);
                    }
                    break;
            }
        }
    };

    /**
     * For each non-empty goods list, models whose id is in the map take that amount and the rest
     * are cleared, each written back with set so the list sees the change; the sum goes to
     * updateCateCount under the first model's subtitle. With amounts 2 for a and 1 for b and a
     * list [a, c], a gets 2, c is cleared and the total is 2.
     */
    private void updateGoodsAmount(@NonNull Map<String, GoodsAmountModel> amountMap) {
        Set<String> amountKeys = amountMap.keySet();
        int cateAmount;
        for (ChildDataListManager<GoodsItemRvModel> listManager : listManagers) {
            // Empty lists, such as those cleared before a reload, are skipped.
            if (listManager.size() <= 0) {
                continue;
            }
            cateAmount = 0;
            for (int i = 0; i < listManager.size(); i++) {
                GoodsItemRvModel model = listManager.get(i);
                if (amountKeys.contains(model.goodsId)) {
                    model.setModel(amountMap.get(model.goodsId));
                    cateAmount += model.getAmount();
                } else {
                    model.clear();
                }
                listManager.set(i, model);
            }
            updateCateCount(listManager.get(0).subtitle, cateAmount);
        }
        // The header is redrawn once, after all lists, so it carries every new category total.
        getLogicView().showHeader(headerItem);
    }

    /**
     * Updates only the first entry whose title equals the given name; with no match every total
     * stays as it was.
     */
    private void updateCateCount(String cateName, int amount) {
        for (ErrorMessage errorMessage : headerItem.errorMessages) {
            if (cateName.equals(errorMessage.title)) {
                errorMessage.setStatus(amount);
                break;
            }
        }
    }

    private Action1<Map<String, GoodsAmountModel>> goodsAmountCallback = new Action1<Map<String, GoodsAmountModel>>() {
        @Override
        public void call(@Nullable Map<String, GoodsAmountModel> data) {
            handleAmounts(data);
        }

        public void handleAmounts(@Nullable Map<String, GoodsAmountModel> data) {
            // Null maps are ignored. An empty map clears the counts of an emptied cart.
            if (data != null) {
                updateGoodsAmount(data);
            }
        }
    };

    /**
     * An unknown type, or a statusManager not yet created by initDataManagers, leaves the state
     * view unchanged.
     */
    private void showStateView(int stateType) {
        ErrorStateModel model = null;
        switch (stateType) {
            case STATE_NET_ERROR:
                model = new ErrorStateModel(R.drawable.common_net_error,
                        R.string.customer_net_error_tip,
                        R.string.customer_retry_tip);
                break;
            case STATE_BUSINESS_EXCEPTION:
                model = new ErrorStateModel(R.drawable.soda_business_exception_icon,
                        R.string.customer_business_exception_view_title,
                        R.string.customer_business_exception_view_subtitle);
                break;
            default:
                break;
        }
        if (model != null && statusManager != null) {
            statusManager.setItem(model);
        }
    }

    private BusinessLog.LogBuilder buildRepoLog(String message) {
        return buildRepoLog(message, (String) null);
    }

    /**
     * Every log carries shopId as mBusinessId; the one-argument form passes a null category.
     */
    private BusinessLog.LogBuilder buildRepoLog(String message, @Nullable String prefix) {
        return BusinessLog.LogBuilder.create().tag(TAG).message(message).category(prefix).param("mBusinessId", shopId);
    }

    @Override
    public void onSoldInfoClick(String goodsId, GoodsItemSoldInfoEntity soldInfoEntity) {
        WaitSaleTracker.trackWaitSaleClick(getContext(), getScopeContext(), goodsId, soldInfoEntity);
    }
}
