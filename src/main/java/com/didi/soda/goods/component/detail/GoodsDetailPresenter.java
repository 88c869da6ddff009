/*
 * Drives a goods detail page: it shows the goods entity passed in the scope bundle right away,
 * then replaces it with server data and keeps the item and shop cart counts current. onCreate
 * shows loading, reads the bundle, renders the bundled entity and requests recommendations. The
 * first onResume shows any pending dialog and subscribes both to cart amounts and to the goods
 * fetch. Three child data managers hold the detail section, the goods card and the optional shop
 * card, and updateViews rebuilds all three from the current goodsItem. Business and goods status
 * callbacks set dialogType, and showDialog presents at most one dialog for the life of the
 * presenter.
 */
package com.didi.soda.goods.component.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.bill.ViewLocations;
import com.didi.soda.customer.biz.goodsstate.GoodsStateUtil;
import com.didi.soda.customer.biz.goodsstate.WaitSaleTracker;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.rec.RecParams;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.goods.item.model.GoodsDetailModel;
import com.didi.soda.goods.item.model.GoodsInfoModel;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.GoodsService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.router.PageRouter;

import java.util.Map;

public class GoodsDetailPresenter extends GoodsDetailContract.AbstractGoodsDetailPresenter {
    /**
     * Values of dialogType; DIALOG_NONE means no dialog is pending, and the other two pick which
     * blocking dialog showDialog opens.
     */
    private static final int DIALOG_BUSINESS_OFFLINE = 1;
    private static final int DIALOG_GOODS_UNDERCARRIAGE = 2;
    private static final int DIALOG_NONE = 0;
    private static final String TAG = "GoodsDetailPresenter";

    private ShoppingCartService cartManager;
    /**
     * Current goods entity, seeded from the bundle and replaced by each non-null server result;
     * initData reads goodsItem.businessMode, so the bundle must supply it.
     */
    private GoodsItemEntity goodsItem;
    private GoodsService detailService;
    /**
     * Bundle "itemid", overridden by the entity's goodsId when that is non-empty; it keys the cart
     * amount map, the bill lookup and every log line.
     */
    private String itemId;
    private String shopId;

    private GoodsInfoModel goodsItemModel;
    private BusinessModel businessModel;

    /**
     * Set on the first onResume so subscriptions are made once; showDialog also refuses to run
     * before it is set.
     */
    private boolean hasLoaded = false;
    /**
     * Becomes true as soon as a dialog is opened and never resets, so later status callbacks
     * cannot stack a second dialog.
     */
    private boolean dialogShown = false;
    /**
     * Read from the bundle with a default of true; when false the shop card is never shown.
     */
    private boolean showBusinessInfo = false;
    private int dialogType = DIALOG_NONE;

    private ChildDataItemManager<GoodsDetailModel> goodsInfoItems;
    private ChildDataItemManager<GoodsInfoModel> goodsItems;
    private ChildDataItemManager<BusinessModel> businessItems;
    private RecParams recParams;

    /**
     * Snapshot of itemId taken after readArguments; both fetchGoods and fetchRecommend use it.
     */
    private String resolvedItemId;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    @Override
    public void initDataManagers() {
        goodsInfoItems = createChildDataItemManager();
        goodsItems = createChildDataItemManager();
        businessItems = createChildDataItemManager();

        addDataManagers(goodsInfoItems);
        addDataManagers(goodsItems);
        addDataManagers(businessItems);
    }

    private void initData() {
        // Loading stays visible until the goods fetch reports SUCCESS, CHANGE or ERROR.
        getLogicView().showLoading();
        readArguments();
        detailService = ManagerRegistry.getService(GoodsService.class);
        cartManager = ManagerRegistry.getService(ShoppingCartService.class);
        // Renders the bundled entity with isFromServer false, so no status callbacks or dialogs
        // are triggered by local data.
        updateGoodsData(goodsItem, false);
        resolvedItemId = itemId;
        detailService.fetchRecommend(resolvedItemId, itemId, showBusinessInfo, goodsItem.businessMode, recParams);
    }

    private void readArguments() {
        Bundle bundle = getScopeContext().getBundle();
        goodsItem = (GoodsItemEntity) bundle.getSerializable("GoodsItemEntity");
        showBusinessInfo = bundle.getBoolean("showbusinessinformation", true);
        itemId = bundle.getString("itemid");
        shopId = bundle.getString("shopid");
        // The entity's own id wins over the "itemid" argument, e.g. itemid "A" with goodsId "B"
        // gives itemId "B".
        if (goodsItem != null && !TextUtils.isEmpty(goodsItem.goodsId)) {
            itemId = goodsItem.goodsId;
        }
        recParams = bundle.getParcelable("recparams");
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracker2.EventBuilder.create("soda_c_x_item_common_sw", getScopeContext())
                .addParam("shop_id", shopId)
                .addParam("item_id", itemId)
                .addCommonParams()
                .build()
                .track();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against re-subscribing and re-showing dialogs every time the page resumes.
        if (!hasLoaded) {
            hasLoaded = true;
            // Opens a dialog only if a status callback has already set dialogType; otherwise the
            // switch hits DIALOG_NONE and does nothing.
            showDialog();
            subscribeData();
        }
    }

    @Override
    public void refresh() {
        Tracker2.EventBuilder.create("soda_c_x_item_return_ck", getScopeContext())
                .addParam("shop_id", shopId)
                .addParam("item_id", itemId)
                .build()
                .track();

    }

    private void subscribeData() {
        cartManager.subscribeGoodsAmounts(getScopeContext(), new Action1<Map<String, GoodsAmountModel>>() {
            @Override
            public void call(@Nullable Map<String, GoodsAmountModel> goodsAmountModelMap) {
                handleAmountMap(goodsAmountModelMap);
            }

            // Called on every cart change, with the map keyed by goods id.
            public void handleAmountMap(@Nullable Map<String, GoodsAmountModel> goodsAmountModelMap) {
                createTrack("subscribeAmountMap", "c-data|")
                        .build()
                        .send();
                GoodsAmountModel amountModel;
                // A null or empty map, or one without this item, means the item is not in the
                // cart, so a fresh model with amount 0 is used instead of keeping the old count.
                if (goodsAmountModelMap == null || goodsAmountModelMap.isEmpty() ||
                        !goodsAmountModelMap.containsKey(itemId)) {
                    createTrack("subscribeAmountMap --> No Amount Data",
                            "c-data|")
                            .build()
                            .send();
                    amountModel = GoodsAmountModel.fromGoodsId(itemId);
                    amountModel.setAmount(0);
                } else {
                    amountModel = goodsAmountModelMap.get(itemId);
                }

                // Amounts are dropped until the first updateViews has built the goods card model.
                if (goodsItemModel != null) {
                    createTrack("subscribeAmountMap --> updateGoodsAmount",
                            "c-data|")
                            .build()
                            .send();
                    updateGoodsAmount(amountModel);
                    // The shop badge is recomputed too, because any cart change can alter the
                    // shop's total count.
                    updateBusinessAmount();
                    goodsItems.setItem(goodsItemModel);
                    if (businessModel != null) {
                        businessItems.setItem(businessModel);
                    } else {
                        businessItems.removeItem();
                    }
                }
            }
        });

        // Results arrive through the callback; each SUCCESS or CHANGE re-renders the whole page.
        detailService.fetchGoods(resolvedItemId, getScopeContext(), new Action1<Resource2<GoodsItemEntity>>() {
            @Override
            public void call(@Nullable Resource2<GoodsItemEntity> goodsItemResource) {
                handleGoodsResource(goodsItemResource);
            }

            public void handleGoodsResource(@Nullable Resource2<GoodsItemEntity> goodsItemResource) {
                if (goodsItemResource != null) {
                    switch (goodsItemResource.status) {
                        // SUCCESS and CHANGE are handled the same way: replace the data and leave
                        // the loading state.
                        case SUCCESS:
                        case CHANGE:
                            createTrack("subscribeDetailGoods --> updateGoodsData",
                                    "c-data|")
                                    .build()
                                    .send();
                            updateGoodsData(goodsItemResource.data, true);
                            getLogicView().showContent();
                            break;
                        case ERROR:
                            createTrack("subscribeDetailGoods --> DataError",
                                    "c-data|")
                                    .build()
                                    .send();
                            // An error only shows the error view when there is nothing to display;
                            // with a bundled entity the page keeps showing that content.
                            if (goodsItem == null) {
                                getLogicView().showError();
                            } else {
                                getLogicView().showContent();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * A null entity is ignored and the current page state is kept.
     */
    private void updateGoodsData(@Nullable GoodsItemEntity goodsItem, boolean isFromServer) {
        trackFor("updateGoodsData")
                .param("fromServer", isFromServer)
                .build()
                .send();
        if (goodsItem != null) {
            // recDesc and tags always come from the previous entity, so values passed in through
            // the bundle survive the server refresh; on the first call the object is the same, so
            // these lines change nothing.
            goodsItem.recDesc = this.goodsItem.recDesc;
            goodsItem.tags = this.goodsItem.tags;
            this.goodsItem = goodsItem;
            // A non-empty businessId from the entity replaces the bundle's "shopid", which is then
            // used in tracking events.
            if (!TextUtils.isEmpty(goodsItem.businessId)) {
                shopId = goodsItem.businessId;
            }
            // Status checks run only on server data, and they may call onBizOffline or
            // onUnavailable, which set dialogType and call showDialog.
            if (isFromServer) {
                // 业务状态回调
                BusinessStatusChecker.dispatchStatusCallbacks(goodsItem.shopInfo, this);
                // 商品状态回调
                GoodsStateUtil.dispatchStatusCallbacks(goodsItem, this);
            }
            updateViews();
        }
    }

    private void updateViews() {
        // Rebuilds the goods card model from scratch, so the amount must be set again below.
        goodsItemModel = GoodsInfoModel.fromEntity(goodsItem);
        BusinessInfoEntity businessInfoEntity = goodsItem.shopInfo;
        // The shop card is dropped when the flag is off, the shop info is missing, or isValid
        // rejects it.
        if (!showBusinessInfo || businessInfoEntity == null || !businessInfoEntity.isValid()) {
            businessModel = null;
        } else {
            businessModel = BusinessModel.fromEntity(businessInfoEntity);
        }

        // 获取当前账单
        Resource2 billResource = cartManager.getBill();
        // The first amount comes from the current bill; with no bill, null is passed to setModel,
        // and later cart emissions supply a real value.
        updateGoodsAmount(billResource != null
                ? BillHelper.findGoodsAmount(itemId, (BusinessAccountBillListEntity) billResource.data) : null);
        updateBusinessAmount();

        goodsInfoItems.setItem(GoodsDetailModel.fromEntity(goodsItem));
        goodsItems.setItem(goodsItemModel);
        // Dummy goods, where isDummy is not 0, never show the shop card even when a business model
        // exists.
        if (businessModel != null && goodsItem.isDummy == 0) {
            businessItems.setItem(businessModel);
        } else {
            businessItems.removeItem();
        }
    }

    private void updateGoodsAmount(GoodsAmountModel amountModel) {
        trackFor("updateGoodsAmount")
                .build()
                .send();
        if (goodsItemModel != null) {
            goodsItemModel.setModel(amountModel);
        }
    }

    private void updateBusinessAmount() {
        trackFor("updateBusinessAmount")
                .build()
                .send();
        if (businessModel != null) {
            // The badge shows the cart count for the whole shop, not just this item.
            businessModel.badgeNum = cartManager.getCartCount(businessModel.businessId);
        }
    }

    private void showDialog() {
        // Returns early before the first resume or after any dialog has been shown, leaving
        // dialogType pending or ignored.
        if (hasLoaded && !dialogShown) {
            trackFor("showDialog")
                    .param("ShowDialogType", dialogType)
                    .build()
                    .send();
            switch (dialogType) {
                case DIALOG_NONE:
                    break;
                case DIALOG_BUSINESS_OFFLINE:
                    // The flag is set before the dialog opens, so a callback fired while it is
                    // being created sees it as shown.
                    dialogShown = true;
                    DialogHelper2.showBusinessOfflineDialog(getContext(),
                            getScopeContext().getNavigator(),
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onSingle() {
                                    super.onSingle();
                                    // The single button closes the detail page, since the goods
                                    // cannot be bought from it.
                                    getScopeContext().getNavigator().finish();
                                    createTrack("BusinessOfflineDialog onSingleClicked", "c-act|")
                                            .build()
                                            .send();
                                }
                            });
                    break;
                case DIALOG_GOODS_UNDERCARRIAGE:
                    dialogShown = true;
                    DialogHelper2.showGoodsOfflineDialog(getContext(),
                            getScopeContext().getNavigator(),
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onSingle() {
                                    super.onSingle();
                                    getScopeContext().getNavigator().finish();
                                    createTrack("GoodsUndercarriageDialog onSingleClicked", "c-act|")
                                            .build()
                                            .send();
                                }
                            });
                    break;
            }
        }
    }

    @Override
    public void onBannerClick(int pos) {
    }

    @Override
    public void onBannerPageSelected(int index) {
        createTrack("onBannerPageSelected", "c-act|")
                .param("position", index)
                .build()
                .send();

        Tracker2.EventBuilder.create("soda_c_x_item_pic_sw", getScopeContext())
                .addParam("shop_id", shopId)
                .addParam("item_id", itemId)
                .addParam("pic_rank", index)
                .addCommonParams()
                .build()
                .track();
    }

    @Override
    public void startAutoPlay() {
        createTrack("onFirstShow", "c-act|")
                .build()
                .send();
        // The first banner image counts as shown when auto play starts, so index 0 is tracked.
        onBannerPageSelected(0);
    }

    @Override
    public void onBusinessClick(BusinessModel model) {
        createTrack("onBusinessClick", "c-act|")
                .param("ShopId", shopId)
                .build()
                .send();

        Tracker2.EventBuilder.create("soda_c_x_item_shop_ck", getScopeContext())
                .addParam("shop_id", shopId)
                .addParam("item_id", itemId)
                .build()
                .track();

        // Navigation uses the clicked model's businessId, while the tracking above reports shopId.
        PageRouter.getInstance()
                .path("businessPage")
                .putString("shopid", model.businessId)
                .open();

    }

    @Override
    public void onOutOfRange() {
    }

    @Override
    public void onShopClosed() {
    }

    @Override
    public void onBizOffline() {
        trackFor("onBusinessOffline")
                .build()
                .send();
        // Unlike onUnavailable, this always overwrites dialogType, so a business-offline status
        // wins when both fire before a dialog is shown.
        dialogType = DIALOG_BUSINESS_OFFLINE;
        showDialog();
    }

    @Override
    public void onSoldOut() {
    }

    @Override
    public void onUnavailable() {
        trackFor("onGoodsUndercarriage")
                .build()
                .send();
        // Only takes effect when no dialog type is pending, so it cannot replace a
        // business-offline dialog. onBizOffline overwrites without this check.
        if (dialogType == DIALOG_NONE) {
            dialogType = DIALOG_GOODS_UNDERCARRIAGE;
            showDialog();
        }
    }

    @Override
    public void onQuantityViewChanged(String id, View addView, Bundle bundle) {
        trackFor("onAddGoodsClick")
                .build()
                .send();
        // Adds the current entity rather than looking it up by id; the screen location of addView
        // is the start point of the add animation, and the business status comes from the entity's
        // shop info.
        cartManager.getAnimations().addGoods(getContext(), getScopeContext(),
                goodsItem, ViewLocations.getScreenLocation(addView),
                BusinessStatus.fromBusinessInfo(goodsItem.shopInfo));
    }

    @Override
    public void onQuantityChanged(String id, Bundle bundle) {
        trackFor("onSubtractGoodsClick")
                .build()
                .send();
        // Removes by the entity's goodsId, not by the id argument.
        cartManager.getAnimations().subtractGoods(getContext(), getScopeContext(), goodsItem.goodsId);
    }

    @Override
    public void onRetry() {
        trackFor("onRefreshClick")
                .build()
                .send();
        // Only repeats the recommendation request; the goods subscription made in onResume stays
        // active and keeps delivering results.
        detailService.fetchRecommend(resolvedItemId, itemId, showBusinessInfo, goodsItem.businessMode, recParams);
    }

    private BusinessLog.LogBuilder trackFor(String methodName) {
        // A null category marks internal data-flow logs, unlike the "c-data|" and "c-act|"
        // categories used elsewhere.
        return createTrack(methodName, null);
    }

    private BusinessLog.LogBuilder createTrack(String methodName, @Nullable String tag) {
        // Every log line is tagged with this class and carries the itemId current at the time of
        // the call.
        return BusinessLog.LogBuilder.create()
                .tag(TAG)
                .event(methodName)
                .category(tag)
                .param("GoodsId", itemId);
    }

    @Override
    public void onSoldInfoClick(String goodsId, GoodsItemSoldInfoEntity soldInfo) {
        WaitSaleTracker.trackWaitSaleClick(getContext(), getScopeContext(), goodsId, soldInfo);
    }

    @Override
    public void onTextClick(String url) {
        // Empty links are ignored, and any exception thrown while routing is swallowed, so a bad
        // link leaves the page unchanged.
        if (!TextUtils.isEmpty(url)) {
            try {
                SchemeRouter.route(url);
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
