/*
 * Drives the shopping-cart sheet: it subscribes to the cart bill stream, the near-recommend
 * address stream, the order-creation repo and, on the current page, a user check, and turns each
 * resource into updates of three data managers (address row, empty-state row, bill list). Clicks
 * from the view are sent to the ShoppingCartService selection, the page router or the order repo.
 * Paying runs doPay, then submitBill, then createOrderAction, then payOrder; failed submits go
 * through OrderCreateErrorHandler, whose dialogs mostly end in resortBills. The callbacks share
 * pendingBill, sortPending and cityOpen, and most refresh paths end in a sort request keyed by
 * shopId.
 */
package com.didi.soda.cart.component;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.sdk.util.TextUtil;
import com.didi.soda.cart.component.lifecycle.CartLifecycleMonitor;
import com.didi.soda.cart.component.lifecycle.ForegroundStateAdapter;
import com.didi.soda.cart.component.model.CartAbnormalModel;
import com.didi.soda.cart.component.model.CartAddressModel;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.cart.component.model.SkuGuideCache;
import com.didi.soda.cart.component.model.ValueCache;
import com.didi.soda.cart.provider.CalculateConfig;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.app.StartupManager;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BillParamMapper;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.goodsstate.GoodsStateUtil;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.component.shoppingcart.CartOperatorBundle;
import com.didi.soda.customer.component.shoppingcart.Contract;
import com.didi.soda.customer.component.shoppingcart.address.CartAddressManager;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.h5.H5Urls;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.page.WebPageLauncher;
import com.didi.soda.customer.payment.PayCompleteCallback;
import com.didi.soda.customer.payment.PayResultListener;
import com.didi.soda.customer.payment.PayVerifyHelper;
import com.didi.soda.customer.payment.UniPayPage;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.OrderDetailRepo;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.repo.ResourceUtils;
import com.didi.soda.customer.rpc.RpcRequestParams;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.NearRecommendAddressEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.model.CartInfoModel;
import com.didi.soda.customer.tracker.model.CartShopDetailModel;
import com.didi.soda.customer.tracker.model.SkuGuideModel;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.GsonUtil;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.UrlBuilder;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.customer.widget.dialog.RuiDialog;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didi.soda.onesdk.layer.serviceinterface.a.ActionCallback;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewCallback;
import com.didi.soda.order.action.cancel.CancelOrderEvent;
import com.didi.soda.router.PageIdMapper;
import com.didi.soda.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

import rui.IRUIView;
import rui.action.RUIActionListener;

public class ShoppingCartPresenter extends Contract.Presenter {

    /**
     * Log tag passed to every Logger2 and BusinessLog call in this presenter.
     */
    private static final String TAG = "ShoppingCartPresenter";

    /**
     * Read from the scope bundle key "shopid" in initShopId. It may be null or empty, and
     * getCartStatus then treats the cart as filled when any shop has a bill.
     */
    private String shopId;
    /**
     * Holds the single address row. Both showAddressError and updateAddress write into
     * cartAddressModel and then set it back into this manager.
     */
    private ChildDataItemManager addressItemManager;
    /**
     * Shows the cart-empty state. handleBillListUpdate sets it when the bill list is null or empty
     * and removes it otherwise.
     */
    private ChildDataItemManager abnormalItemManager;
    /**
     * Shared address row model. nearRecommendAction writes it through the two address helpers, and
     * onAddressClick and checkPayAddress read its userAddress and hasAddress flags.
     */
    private CartAddressModel cartAddressModel;
    /**
     * Mirrors the bill entities of the latest resource. refreshBillList keeps it in the same order
     * and size, and getCartCount reports its row count.
     */
    private ChildDataListManager<BusinessAccountBillEntity> billListManager;
    private CartAbnormalModel abnormalModel;
    private OrderDetailRepo orderDetailRepo;
    /**
     * The bill from the latest doPay. trackPay reads its deliveryTime, and the 41023, 41024 and
     * 41035 dialogs reuse it to open the shop page or to pay again.
     */
    private BusinessAccountBillEntity pendingBill;
    private ShoppingCartService shoppingCartService;
    private AddressService addressService;
    /**
     * An OrderCreateErrorHandler built in onCreate. doPay stores the business id in it so that the
     * 41050 to 41055 branches can read it back after a failed submit.
     */
    private RpcRequestParams requestParams;
    /**
     * Set by loginCallback. The next address result then sorts once with CalculateConfig mode 1
     * and clears the flag.
     */
    private boolean sortPending = false;
    /**
     * False only after a successful user check reports a closed city for a user who is not in the
     * white list. While it is false, a logout does not reload the address.
     */
    private boolean cityOpen = true;
    /**
     * Monitor for the second canPay check in doPay, so that two threads cannot both pass it and
     * submit the same bill.
     */
    private final Object lock = new Object();

    /**
     * Used by onAccountClick when AppContextHolder is not enabled. A success tracks is_suc 1 and
     * re-sorts so the bills come back with the verified state; a failure only tracks is_suc 0.
     */
    private VerifyCallback verifyCallback = new VerifyCallback() {
        @Override
        public void onSuccess(int channelId, String authCode) {
            Logger2.info(TAG, "真身验证：onSuccess channelId = " + channelId + "，authCode = " + authCode);
            Tracker2.EventBuilder.create("soda_c_x_maxcart_coupon_activited_ck", getScopeContext())
                    .addParam("is_suc", 1).build().track();
            resortBills();
        }

        @Override
        public void onFailure(int channelId, int errCode) {
            Logger2.info(TAG, "真身验证：onNetError channelId = " + channelId + "，errCode = " + errCode);
            Tracker2.EventBuilder.create("soda_c_x_maxcart_coupon_activited_ck", getScopeContext())
                    .addParam("is_suc", 0).build().track();
        }
    };

    /**
     * The enabled-context counterpart of verifyCallback. Only onSuccess re-sorts; onFail and
     * onNetError both track is_suc 0 and change nothing else.
     */
    private PayCompleteCallback payCompleteCallback = new PayCompleteCallback() {

        @Override
        public void onSuccess() {
            Logger2.info(TAG, "真身验证：onSuccess");
            Tracker2.EventBuilder.create("soda_c_x_maxcart_coupon_activited_ck", getScopeContext())
                    .addParam("is_suc", 1).build().track();
            resortBills();
        }

        @Override
        public void onFail() {
            Logger2.info(TAG, "真身验证：onFail");
            Tracker2.EventBuilder.create("soda_c_x_maxcart_coupon_activited_ck", getScopeContext())
                    .addParam("is_suc", 0).build().track();
        }

        @Override
        public void onNetError() {
            Logger2.info(TAG, "真身验证：onNetError");
            Tracker2.EventBuilder.create("soda_c_x_maxcart_coupon_activited_ck", getScopeContext())
                    .addParam("is_suc", 0).build().track();
        }
    };

    /**
     * Receives every bill-list resource from ShoppingCartService and, for resources that carry
     * data, runs tracking, the price notice, the view update and the invalid-goods cleanup in that
     * order.
     */
    private Action1<Resource2<BusinessAccountBillListEntity>> billListAction = new Action1<Resource2<BusinessAccountBillListEntity>>() {

        @Override
        public void call(@Nullable Resource2<BusinessAccountBillListEntity> resource) {
            // handleLoading shows the calculate dialog for LOADING and dismisses it for any other
            // status. One call therefore both hides the dialog and stops processing while loading.
            if (resource == null || handleLoading(resource)) {
                return;
            } else if (resource.status == Resource.Status.ERROR && CartOperatorBundle.isSameScope(resource.extras, getScopeContext())) {
                return;
            } else {
                if (ResourceUtils.hasData(resource)) {
                    Logger2.info(TAG, PageIdMapper.getPageIdFromScope(getScopeContext()) + "-购物车收到数据更新:" + resource.data.toString());
                    trackCartChange(resource);
                    notifyGoodsPrice(resource);
                    updateCartView(resource);
                    handleInvalidBills(resource);
                    // The add animation plays only for an add made in this scope from outside the
                    // cart, starting at the point stored in the operator extras.
                    if (CartOperatorBundle.isAddOperator(resource.extras) && CartOperatorBundle.isSameScope(resource.extras, getScopeContext()) && !CartOperatorBundle.isInCart(resource.extras)) {
                        getLogicView().playAddAnimation(CartOperatorBundle.getStartPoint(resource.extras));
                    }
                }
            }
        }

        // Tracks cart changes made in this scope. An add from outside the cart also caches a fresh
        // SkuGuideModel under the sku id, which buildSkuGuides later reads when the order is paid.
        private void trackCartChange(@NonNull Resource2<BusinessAccountBillListEntity> data) {
            if (CartOperatorBundle.isSameScope(data.extras, getScopeContext())) {
                if (CartOperatorBundle.isAddOperator(data.extras) && !CartOperatorBundle.isInCart(data.extras)) {
                    SkuGuideModel guideModel = SkuGuideModel.newInstance();
                    SkuGuideCache.put(CartOperatorBundle.getSkuId(data.extras), guideModel);
                }
                if (CartOperatorBundle.isSubtractOperator(data.extras) || CartOperatorBundle.isAddOperator(data.extras)) {
                    // Stays empty when the page id matches none of the four page checks, and then
                    // nothing is tracked.
                    String trackEvent = "";
                    // Changes made inside the cart use one event. Changes made elsewhere use an
                    // event chosen by the page that hosts this scope.
                    if (CartOperatorBundle.isInCart(data.extras)) {
                        trackEvent = "soda_c_x_maxcart_itemchange_ck";
                    } else {
                        String pageId = PageIdMapper.getPageIdFromScope(getScopeContext());
                        if (PageIdMapper.isCustomerMainPage(pageId)) {
                            trackEvent = "soda_c_x_home_recommenditem2cart_ck";
                        } else if (PageIdMapper.isBusinessPage(pageId)) {
                            trackEvent = "soda_c_x_shop_item2cart_ck";
                        } else if (PageIdMapper.isGoodsDetailPage(pageId)) {
                            trackEvent = "soda_c_x_item_2cart_ck";
                        } else if (PageIdMapper.isSearchPage(pageId)) {
                            trackEvent = "soda_c_x_result_item2cart_ck";
                        }
                    }
                    if (!TextUtils.isEmpty(trackEvent)) {
                        String shopId = CartOperatorBundle.getBusinessId(data.extras);
                        // eta stays 0 when the extras carry no shop id or the shop has no bill,
                        // and the long value is cast to int when tracked.
                        long eta = 0;
                        if (!TextUtils.isEmpty(shopId)) {
                            BusinessAccountBillEntity billEntity = BillHelper.findBillByBusinessId(shopId, data.data);
                            if (billEntity != null) {
                                eta = billEntity.deliveryTime;
                            }
                        }
                        Tracker2.EventBuilder.create(trackEvent, getScopeContext())
                                .addParam("shop_id", CartOperatorBundle.getBusinessId(data.extras))
                                .addParam("sku_id", CartOperatorBundle.getSkuId(data.extras))
                                .addParam("eta", (int) eta)
                                .addParam("num_change", CartOperatorBundle.isAddOperator(data.extras) ? 1 : -1)
                                .addCommonParams()
                                .build().track();
                    }
                }
            }
        }
    };

    /**
     * Renders each near-recommend address result into the address row and then asks for a bill
     * sort with the new address.
     */
    private Action1<Resource2<NearRecommendAddressEntity>> nearRecommendAction = new Action1<Resource2<NearRecommendAddressEntity>>() {

        @Override
        public void call(@Nullable Resource2<NearRecommendAddressEntity> resource) {
            if (resource == null) {
                return;
            }
            // A loading state is shown through showAddressError, which sets locateFail and clears
            // the address text, so the row shows only the loading hint.
            if (resource.status == Resource.Status.LOADING) {
                showAddressError(getContext().getResources().getString(R.string.customer_cart_poi_loading));
            } else {
                NearRecommendAddressEntity data = resource.data;
                if (data == null || data.address == null) {
                    showAddressError(getContext().getResources().getString(R.string.customer_cart_address_fail));
                } else {
                    AddressService.AddressState addressState = addressService.getAddressState();
                    // The low-accuracy notice is shown only when the address state has more
                    // results and its pageIndex is 2.
                    boolean showLowAccuracyNotice = addressState.hasMore && addressState.pageIndex == 2;
                    updateAddress(data.address, data.hasAddress, showLowAccuracyNotice);
                    boolean hasAddress = false;
                    // This fires only while the address state is loading and not yet loaded and
                    // the sheet is collapsed. A suggested address is shown as an error; otherwise
                    // a non-empty message is shown as a toast.
                    if (addressState.loading && !addressState.loaded && getLogicView().isCollapsed()) {
                        if (data.sugAddress != null) {
                            hasAddress = true;
                            getLogicView().showError(data.sugAddress.poiDisplayName);
                        } else if (!TextUtil.isEmpty(data.message)) {
                            hasAddress = true;
                            getLogicView().showToast(data.message);
                        }
                    }
                    // Marking the state loaded makes the hint above run at most once until another
                    // part of the app resets the state.
                    if (hasAddress) {
                        addressState.loading = false;
                        addressState.loaded = true;
                    }
                    // Every successful address result asks for a sort. Right after a login it uses
                    // mode 1 once; otherwise it uses the default config.
                    if (sortPending) {
                        CalculateConfig config = new CalculateConfig();
                        config.mode = 1;
                        sortBills(config);
                        sortPending = false;
                    } else {
                        resortBills();
                    }
                }
            }
            // Runs for every non-null resource, including loading and failed results, so the
            // address row redraws in each case.
            getLogicView().refreshView();
        }
    };

    /**
     * Turns a created order into a payment: it broadcasts the order, dismisses the loading dialog,
     * starts payment and removes the paid shop from the selection.
     */
    private Action1<Resource2<OrderDetailInfoEntity>> createOrderAction = new Action1<Resource2<OrderDetailInfoEntity>>() {

        @Override
        public void call(@Nullable Resource2<OrderDetailInfoEntity> resource) {
            // ERROR returns before handleLoading, so the loading dialog is not dismissed here;
            // OrderCreateErrorHandler.handleError dismisses it.
            if (resource == null || resource.status == Resource.Status.ERROR || handleLoading(resource)) {
                return;
            }
            if (ResourceUtils.hasData(resource)) {
                // Falls back to an empty business id when the order has no shop info.
                String businessId = resource.data.shopInfo != null ? resource.data.shopInfo.businessId : "";
                // Only SUCCESS continues. Data that arrives with another status is neither paid
                // nor reported.
                if (resource.status == Resource.Status.SUCCESS) {
                    EventBus2.get(CancelOrderEvent.class).post(resource.data);
                    dismissCalculateLoading();
                    payOrder(resource.data.transId, resource.data.orderId, businessId);
                    // The shop is removed from the selection only after payOrder has started, and
                    // whatever the payment result turns out to be.
                    shoppingCartService.getSelection().deleteShop(businessId);
                }
            } else {
                // Reached when the resource is neither an error nor loading but carries no data.
                ErrorTracker.builder("soda_c_order_create").setModule("cart")
                        .setErrorType("null").setErrorMsg("创建订单返回数据是空").setErrorLevel("error").build().report();
            }
        }
    };

    /**
     * Runs the home service's user check and gates address loading on it. cityOpen and the count
     * badge are reset first, so a later successful check can show the badge again.
     */
    private Action<Resource2<UserCheckEntity>> userCheckAction = new Action1<Resource2<UserCheckEntity>>() {

        @Override
        public void call(@Nullable Resource2<UserCheckEntity> resource) {
            cityOpen = true;
            getLogicView().showCartCount(View.VISIBLE);
            if (resource.status == Resource.Status.SUCCESS) {
                UserCheckEntity entity = resource.data;
                // Only a known city that is closed, for a user outside the white list, hides the
                // count and skips loadAddress. A null entity or a non-success status loads the
                // address as usual.
                if (entity != null && !entity.isInWhiteList() && !entity.isCityOpen()) {
                    cityOpen = false;
                    getLogicView().showCartCount(View.GONE);
                } else {
                    loadAddress();
                }
            } else {
                loadAddress();
            }
        }
    };

    /**
     * Registered only on the current page. It reloads the address after a logout unless the city
     * was found closed.
     */
    private ActionCallback logoutCallback = new ActionCallback() {
        @Override
        public void onAction() {
            Logger2.info(TAG, PageIdMapper.getPageIdFromScope(getScopeContext()) + "-LogoutSuccess");
            if (cityOpen) {
                addressService.reloadAddress();
            }
        }
    };

    /**
     * After a login it marks a pending mode-1 sort and reloads the address, or, when
     * AppContextHolder is not enabled, lets StartupManager run its location check instead.
     */
    private ViewCallback loginCallback = new ViewCallback() {
        @Override
        public void onSuccess(String token) {
            Logger2.info(TAG, PageIdMapper.getPageIdFromScope(getScopeContext()) + "-LoginSuccess");
            sortPending = true;
            if (AppContextHolder.isEnabled()) {
                addressService.reloadAddress();
            } else {
                StartupManager.getInstance().checkLocation(getContext(), getScopeContext());
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Package-private, so the presenter is created only from within this package.
     */
    ShoppingCartPresenter() {
    }

    /**
     * The services and requestParams are set before subscribeData and before any click can reach
     * doPay. initShopId runs before moveShopToFront because that step reads shopId.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        shoppingCartService = ManagerRegistry.getService(ShoppingCartService.class);
        addressService = ManagerRegistry.getService(AddressService.class);
        requestParams = new OrderCreateErrorHandler();
        initShopId();
        initForegroundMonitor();
        subscribeData();
        moveShopToFront();
        getLogicView().refreshView();
    }

    /**
     * Only the current page watches foreground changes. On each return to the foreground it
     * re-sorts if the user is logged in. Login and logout listeners are registered here too, so
     * other pages never get them.
     */
    private void initForegroundMonitor() {
        if (PageIdMapper.isCurrentPage(getScopeContext())) {
            CartLifecycleMonitor.attach(getScopeContext(), new ForegroundStateAdapter() {
                @Override
                public void onRangeStart(long intervalTimeInMillis, long totalTimeInMillis) {
                    Logger2.info(TAG, "购物车回到前台-购物车－onBecomeForeground");
                    BusinessLog.LogBuilder.create().tag(TAG)
                            .message("initMonitor --> onBecomeForeground")
                            .param("currentForegroundTime", intervalTimeInMillis)
                            .param("lastBackgroundTime", totalTimeInMillis)
                            .build().send();
                    if (OneSdkUtil.isLoggedIn()) {
                        Logger2.info(TAG, "购物车回到前台-购物车－sort");
                        resortBills();
                    }
                }
            });
            registerLoginCallbacks();
        }
    }

    /**
     * Creates the order repo and subscribes all streams to this scope. The user check runs only on
     * the current page when AppContextHolder is not enabled; on enabled builds onStart checks the
     * location instead.
     */
    private void subscribeData() {
        orderDetailRepo = new OrderDetailRepo();
        orderDetailRepo.subscribe(getScopeContext(), createOrderAction);
        shoppingCartService.subscribeBill(getScopeContext(), (Action) billListAction);
        addressService.subscribeNearRecommend(getScopeContext(), nearRecommendAction);
        if (PageIdMapper.isCurrentPage(getScopeContext()) && !AppContextHolder.isEnabled()) {
            ManagerRegistry.getService(HomeService.class).checkUser(getScopeContext(), userCheckAction);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppContextHolder.isEnabled()) {
            checkAddressLocation();
        }
        // Runs on each start, so the cart re-sorts when the user comes back with another shop
        // first in the list.
        checkShopChanged();
    }

    @Nullable
    private BusinessAccountBillListEntity getBillListEntity() {
        // Returns null when the service holds no bill resource, and null data when the resource
        // has none.
        Resource2<BusinessAccountBillListEntity> data = shoppingCartService.getBill();
        return data == null ? null : data.data;
    }

    @Nullable
    private List<BusinessAccountBillEntity> getBillEntities() {
        BusinessAccountBillListEntity listEntity = getBillListEntity();
        return listEntity == null ? null : listEntity.billEntities;
    }

    /**
     * True only for a non-null, non-empty bill list.
     */
    private boolean hasBillEntities() {
        List<BusinessAccountBillEntity> entities = getBillEntities();
        return entities != null && !entities.isEmpty();
    }

    /**
     * Re-sorts only when this page's shop is in the cart but not first. With bills [A, B] a shopId
     * of B re-sorts; A or C does nothing.
     */
    private void checkShopChanged() {
        List<BusinessAccountBillEntity> entities = getBillEntities();
        if (entities != null && !entities.isEmpty()) {
            BusinessAccountBillEntity firstBill = entities.get(0);
            if (firstBill != null && BillHelper.containsBusinessId(entities, shopId) && !shopId.equals(firstBill.businessId)) {
                resortBills();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners are removed on every destroy, even on pages that never registered them in
        // initForegroundMonitor.
        unregisterLoginCallbacks();
    }

    private void registerLoginCallbacks() {
        OneSdkUtil.addLogoutListener(getContext(), logoutCallback);
        OneSdkUtil.addLoginListener(loginCallback);
    }

    private void unregisterLoginCallbacks() {
        OneSdkUtil.removeLogoutListener(getContext(), logoutCallback);
        OneSdkUtil.removeLoginListener(loginCallback);
    }

    @NonNull
    private List<BusinessAccountBillParam> buildBillParams() {
        List<BusinessAccountBillEntity> billEntities = getBillEntities();
        return billEntities != null ? BillParamMapper.toBillParams(billEntities) : new ArrayList<>();
    }

    /**
     * Reorders the cached bill list locally so this page's shop comes first. With [A, B, C] and
     * shopId C, index 2 is above 0, so setBill publishes [C, A, B]; index 0 or an absent shop
     * leaves it unchanged.
     */
    private void moveShopToFront() {
        BusinessAccountBillListEntity listEntity = getBillListEntity();
        if (!TextUtils.isEmpty(shopId) && hasBillEntities() && BillHelper.hasBill(listEntity, shopId)) {
            if (BillHelper.indexOfBill(listEntity, shopId) > 0) {
                shoppingCartService.setBill(Resource2.success(BillHelper.moveBillToFront(listEntity, shopId)));
            }
        }
    }

    private void initShopId() {
        shopId = getScopeContext().getBundle().getString("shopid");
    }

    /**
     * Only the current page checks the location, because the shared address manager acts for the
     * whole app.
     */
    private void checkAddressLocation() {
        if (PageIdMapper.isCurrentPage(getScopeContext())) {
            CartAddressManager.checkLocation(getScopeContext(), getContext());
        }
    }

    /**
     * Order matters: the empty-state row is set before the bill rows are reconciled, and the view
     * refreshes once both are done.
     */
    private void updateCartView(Resource2<BusinessAccountBillListEntity> resource) {
        handleBillListUpdate(resource);
        refreshCartUi(resource);
        getLogicView().refreshView();
    }

    @Override
    public void initDataManagers() {
        cartAddressModel = new CartAddressModel();
        addressItemManager = createChildDataItemManager(cartAddressModel);
        addDataManager(addressItemManager);
        abnormalModel = new CartAbnormalModel();
        abnormalModel.abnormalView = AbnormalSpecs.cartEmpty;
        abnormalItemManager = createChildDataItemManager(abnormalModel);
        addDataManager(abnormalItemManager);
        billListManager = createChildDataListManager(new ArrayList<BusinessAccountBillEntity>());
        addDataManagers(billListManager);
    }

    @Override
    public void onSheetStateChanged(int newState) {
        // Tracks on every state change, but trackCartInfo sends nothing unless the sheet is now
        // expanded.
        trackCartInfo();
    }

    /**
     * Sends one exposure event with the totals and per-shop details. All counts stay 0 for an
     * empty cart, and wait_activite 1 is added only when a list exists that is not yet
     * identity-verified.
     */
    private void trackCartInfo() {
        if (getLogicView().isExpanded()) {
            BusinessAccountBillListEntity listEntity = getBillListEntity();
            int shopCount = 0, skuCount = 0, itemCount = 0, labelCount = 0;
            if (listEntity != null && listEntity.billEntities != null && !listEntity.billEntities.isEmpty()) {
                shopCount = BillHelper.countBills(listEntity);
                itemCount = BillHelper.countItems(listEntity);
                skuCount = BillHelper.countDistinctSkus(listEntity);
                labelCount = BillHelper.sumBillAmounts(listEntity);
            }
            CartInfoModel model = new CartInfoModel(shopCount, itemCount, skuCount, labelCount);
            List<CartShopDetailModel> detailModels = buildShopDetails(listEntity);
            if (listEntity == null || listEntity.isIdentity()) {
                Tracker2.EventBuilder.create("soda_c_x_cart_common_sw", getScopeContext())
                        .addParam("cart_info", model.toJson())
                        .addParam("cart_detail", GsonUtil.toJson(detailModels))
                        .addCommonParams()
                        .build().track();
            } else {
                Tracker2.EventBuilder.create("soda_c_x_cart_common_sw", getScopeContext())
                        .addParam("cart_info", model.toJson())
                        .addParam("cart_detail", GsonUtil.toJson(detailModels))
                        .addParam("wait_activite", 1)
                        .addCommonParams()
                        .build().track();
            }
        }
    }

    /**
     * Builds one tracking row per bill, copying price and eta fields and taking the coupon
     * reduction from the first coupon. A null list gives an empty result.
     */
    private List<CartShopDetailModel> buildShopDetails(@Nullable BusinessAccountBillListEntity listEntity) {
        List<CartShopDetailModel> list = new ArrayList<>();
        if (listEntity != null && listEntity.billEntities != null) {
            for (BusinessAccountBillEntity entity : listEntity.billEntities) {
                CartShopDetailModel detailModel = new CartShopDetailModel();
                detailModel.cid = entity.cid;
                detailModel.shopId = entity.businessId;
                detailModel.eta = entity.deliveryTime;
                detailModel.itemPrice = entity.orderPrice;
                detailModel.boxPrice = entity.coverPrice;
                detailModel.deliveryPrice = entity.deliveryPrice;
                detailModel.actReduce = entity.saveMoney;
                detailModel.couponReduce = getCouponPrice(entity.couponInfo);
                detailModel.realpayPrice = entity.realPayPrice;
                detailModel.cue = entity.discountMessage;
                list.add(detailModel);
            }
        }
        return list;
    }

    private long getCouponPrice(List<CouponInfoEntity> couponInfo) {
        // Only the first coupon counts. For coupons priced 300 and 100 this returns 300; a null or
        // empty list returns 0.
        return couponInfo == null || couponInfo.size() == 0 ? 0 : couponInfo.get(0).couponPrice;
    }

    @Override
    public void onAddressClick(boolean isViewStub, boolean address) {
        if (isViewStub) {
            Tracker2.EventBuilder.create("soda_c_x_minicart_poi_ck", getScopeContext()).build().track();
            //迷你购物车，点击跳转到SUG页面
            PageRouter.getInstance().path("addressSugPage").putInt("from", 1).open();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_maxcart_poi_ck", getScopeContext()).build().track();
            if (cartAddressModel.userAddress || address) {
                // A logged-out user gets OneSdkUtil.logout instead of an address page, in both
                // full-cart branches.
                if (!OneSdkUtil.isLoggedIn()) {
                    OneSdkUtil.logout(getContext());
                } else {
                    PageRouter.getInstance().path("addressSelectPage").putInt("from", 1).open();
                }
            } else {
                if (!OneSdkUtil.isLoggedIn()) {
                    OneSdkUtil.logout(getContext());
                } else {
                    PageRouter.getInstance().path("addressEditPage").putInt("from", 1).open();
                }
            }
        }
    }

    @Override
    public Contract.CartStatus getCartStatus() {
        if (TextUtils.isEmpty(shopId) && BillHelper.hasBills(getBillListEntity())) {
            return Contract.CartStatus.FILL;
        } else if (BillHelper.hasBill(getBillListEntity(), shopId)) {
            return Contract.CartStatus.FILL;
        } else {
            return Contract.CartStatus.NULL;
        }
    }

    @Override
    public boolean isCurrentPage() {
        return PageIdMapper.isCurrentPage(getScopeContext());
    }

    @Override
    public int getCartCount() {
        // Counts bill rows, one per shop, not goods, and gives 0 before initDataManagers has
        // created the manager.
        return billListManager != null ? billListManager.getCount() : 0;
    }

    private void resortBills() {
        // A null config asks the selection for its default sort.
        sortBills(null);
    }

    /**
     * Sends the current bills, as params, and this page's shopId, which the selection may use to
     * decide the order.
     */
    private void sortBills(CalculateConfig config) {
        final List<BusinessAccountBillParam> billParams = buildBillParams();
        Logger2.info(TAG, "排序接口请求");
        shoppingCartService.getSelection().sortBills(shopId, billParams, config, getScopeContext());
    }

    @Override
    public void onPayClick(BusinessAccountBillEntity billEntity) {
        doPay(billEntity, 0);
    }

    /**
     * doPay is entered from onPayClick with etaConfirm 0, and again from the 41035 dialog with 1.
     * canPay is checked before and inside the lock, so a double tap cannot submit twice while the
     * order repo is LOADING.
     */
    private void doPay(BusinessAccountBillEntity billEntity, int etaConfirm) {
        if (canPay(billEntity)) {
            synchronized (lock) {
                if (canPay(billEntity)) {
                    // A null or empty remark is stored as an empty string before the bill is
                    // submitted.
                    if (TextUtils.isEmpty(billEntity.remark)) {
                        billEntity.remark = "";
                    }
                    billEntity.etaConfirm = etaConfirm;
                    pendingBill = billEntity;
                    Logger2.info(TAG, "doPay BusinessAccountBillEntity=[" + pendingBill.toString() + "]");
                    Tracker2.EventBuilder.create("soda_c_x_maxcart_createorder_ck", getScopeContext())
                            .addParam("eta", (int) pendingBill.deliveryTime)
                            .addParam("shop_id", pendingBill.businessId)
                            .build().track();
                    // Stores the business id so the error handler can cache the error code against
                    // this shop.
                    requestParams.put(OrderCreateErrorHandler.KEY_BUSINESS_ID, pendingBill.businessId);
                    // Submits with the current address data, which canPay has just required to be
                    // non-null, and the fixed value 1.
                    orderDetailRepo.submitBill(pendingBill, addressService.getCurrentAddress().data, 1, requestParams);
                }
            }
        }
    }

    @Override
    public void onCollapsedClick() {
        // 无需处理
    }

    @Override
    public void onNameClick(BusinessAccountBillEntity entity) {
        if (entity != null) {
            Logger2.info(TAG, "onNameClickListener BusinessAccountBillEntity=[" + entity.toString() + "]");
            Tracker2.EventBuilder.create("soda_c_x_maxcart_shop2minicart_ck", getScopeContext()).build().track();
            if (entity.isDummy == 0) {
                PageRouter.getInstance().path("businessPage").putString("shopid", entity.businessId).open();
            }
        }
    }

    /**
     * Paying needs a current address, a bill and an order repo that is not loading. Each refusal
     * is reported: a missing address gives "addressInfo is null", a missing bill gives the bill
     * message, and a busy repo is reported with an empty message.
     */
    private boolean canPay(BusinessAccountBillEntity businessAccountBillEntity) {
        boolean canPay;
        Resource2<AddressInfoEntity> addressInfoResource = addressService.getCurrentAddress();
        if (addressInfoResource != null && addressInfoResource.data != null && businessAccountBillEntity != null
                && (orderDetailRepo.getValue() == null
                || orderDetailRepo.getValue().status == null
                || orderDetailRepo.getValue().status != Resource.Status.LOADING)) {
            canPay = true;
        } else {
            String errorMsg = "";
            if (addressInfoResource != null && addressInfoResource.data != null) {
                if (businessAccountBillEntity == null) {
                    errorMsg = "businessAccountBillEntity is null";
                }
            } else {
                errorMsg = "addressInfo is null";
            }
            ErrorTracker.builder("soda_c_order_create")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .setErrorMsg(errorMsg)
                    .build().report();
            canPay = false;
        }
        return canPay;
    }

    /**
     * A null resource, null data, or a null or empty bill list shows cartEmpty; any bill removes
     * the empty row.
     */
    private void handleBillListUpdate(@Nullable Resource2<BusinessAccountBillListEntity> resource) {
        if (resource == null || resource.data == null || resource.data.billEntities == null || resource.data.billEntities.isEmpty()) {
            abnormalModel.abnormalView = AbnormalSpecs.cartEmpty;
            abnormalItemManager.setItem(abnormalModel);
        } else {
            abnormalItemManager.removeItem();
        }
    }

    private void refreshCartUi(@Nullable Resource2<BusinessAccountBillListEntity> resource) {
        // Callers pass only resources that passed ResourceUtils.hasData, so data is present here.
        refreshBillList(resource.data);
    }

    /**
     * Reconciles the list manager with the new bills in place, matching rows through indexOf.
     * Example: manager [A, B, C] and new [B, A]. At i=0, B sits at 1, so it is moved to 0, giving
     * [B, A, C]. At i=1, A is already there and is replaced. The size check then removes C.
     */
    private void refreshBillList(BusinessAccountBillListEntity entity) {
        if (entity.billEntities != null) {
            Logger2.info(TAG, "refreshCartAccountUi BusinessAccountBillListEntity=[" + entity.toString() + "]");
            int resourceSkuNum = entity.billEntities.size();
            for (int i = 0; i < resourceSkuNum; i++) {
                BusinessAccountBillEntity accountBillEntity = entity.billEntities.get(i);
                int index = billListManager.indexOf(accountBillEntity);
                // A bill found at another index is moved; one found at the same index is replaced
                // so its new data is shown; a new bill is inserted at i.
                if (index != -1) {
                    if (index != i) {
                        billListManager.remove(index);
                        billListManager.add(i, accountBillEntity);
                    } else {
                        billListManager.set(i, accountBillEntity);
                    }
                } else {
                    billListManager.add(i, accountBillEntity);
                }
            }

            int billManagerNum = billListManager.getCount();
            // After the loop the first resourceSkuNum rows match the new list, so any extra rows
            // sit at the tail. Each is logged, removed from index resourceSkuNum, and the mismatch
            // is tracked.
            if (resourceSkuNum != billManagerNum) {
                Tracker2.EventBuilder.create("soda_c_x_cart_error_1", getScopeContext()).build().track();
                Logger2.info(TAG, "出现购物车数据和显示ui数据size不一致问题： ui的列表数 =" + billManagerNum + ",repo的数据 = " + resourceSkuNum);
                Logger2.info(TAG, "购物车正常数据:" + entity.toString());
                // 多出的条目都在列表尾部，逐个从 resourceSkuNum 位置移除
                for (; resourceSkuNum < billManagerNum; billManagerNum--) {
                    BusinessAccountBillEntity accountBillEntity = billListManager.get(resourceSkuNum);
                    if (accountBillEntity != null) {
                        Logger2.info(TAG, "购物车ui展示脏数据：" + accountBillEntity.toString());
                    }
                    billListManager.remove(resourceSkuNum);
                }
            }
        }
    }

    @Override
    public void onAccountClick(String businessId, CartTipModel clickInfo) {
        // Only the row type 3 (the coupon row) is handled. Other rows and a null model do nothing.
        if (clickInfo != null && clickInfo.duration == CartTipModel.TYPE_3) {
            // A blank business id only logs, and a logged-out user gets OneSdkUtil.logout before
            // any coupon page opens.
            if (TextUtils.isEmpty(businessId)) {
                Logger2.warn(TAG, "点击优惠券拿不到商家id");
            } else if (!OneSdkUtil.isLoggedIn()) {
                OneSdkUtil.logout(getContext());
            } else {
                BusinessAccountBillListEntity listEntity = getBillListEntity();
                BusinessAccountBillEntity billEntity = BillHelper.findBillByBusinessId(businessId, listEntity);
                if (billEntity == null) {
                    Logger2.warn(TAG, "选券异常－点击选券时发现repo中不存在此商家：businessId:" + businessId);
                    Logger2.warn(TAG, "选券异常－购物车repo数据:" + (listEntity != null ? listEntity.toString() : "null"));
                } else {
                    long realPrice = billEntity.realPrice;
                    // An unverified list with coupons on this bill starts identity verification; a
                    // success re-sorts through the callbacks. Otherwise the coupon page opens with
                    // the real price, the coupon id, the after-discount price and the delivery
                    // price.
                    if (!listEntity.isIdentity() && billEntity.couponInfo != null && !billEntity.couponInfo.isEmpty()) {
                        if (AppContextHolder.isEnabled()) {
                            PayVerifyHelper.showIdentityDialog(payCompleteCallback);
                        } else {
                            PayVerifyHelper.verifyIdentity((Activity) getContext(), verifyCallback);
                        }
                        Tracker2.EventBuilder.create("soda_c_x_maxcart_coupon_activite_ck", getScopeContext())
                                .build().track();
                    } else {
                        String url = H5Urls.appendCouponParams(realPrice, H5Urls.getCouponUrl(),
                                BillHelper.getCouponId(businessId, listEntity), businessId, billEntity.afterFavPrice,
                                billEntity.deliveryPrice);
                        Logger2.info(TAG, "选券url=" + url);
                        PageRouter.getInstance().path("webPage").putString("url", url).open();
                    }
                }
            }
        }
    }

    @Override
    public void onTitleClick(BusinessAccountBillEntity entity, int action) {
        // Only action 2 is handled: it opens the delivery-info web page with the shop id, the
        // current poi, the cover count and the order price. Any other action is ignored.
        switch (action) {
            case 2: {
                String url = UrlBuilder.create("https://h5.shop.example/cart/delivery")
                        .appendParam("shopId", entity.businessId)
                        .appendParam("poiId", LocationUtil.getPoiId())
                        .appendParam("poiLat", String.valueOf(LocationUtil.getPoiLat()))
                        .appendParam("poiLng", String.valueOf(LocationUtil.getPoiLng()))
                        .appendParam("foodCount", String.valueOf(entity.coverNum))
                        .appendParam("orderPrice", String.valueOf(entity.orderPrice))
                        .appendParam("poiCityId", String.valueOf(LocationUtil.getPoiCityId()))
                        .build();
                PageRouter.getInstance().path("webPage").putString("url", url).open();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAddClick(BusinessAccountBillEntity entity, String mduId) {
        // The goods item is looked up by mduId and handed to the selection together with the
        // shop's business status taken from the bill.
        shoppingCartService.getSelection().addGoods(getContext(), getScopeContext(),
                BillHelper.findItemByMduId(entity, mduId), mduId, BusinessStatus.fromBillEntity(entity));
    }

    @Override
    public void onSubtractClick(BusinessAccountBillEntity entity, String mduId) {
        // A subtract whose mduId matches no item in the bill is logged and dropped.
        GoodsItemEntity goodsItem = BillHelper.findItemByMduId(entity, mduId);
        if (goodsItem == null) {
            Logger2.info(TAG, "toSubtractGoods == null when onSubtract mduId:" + mduId + " businessAccountBillEntity:" + entity);
        } else {
            shoppingCartService.getSelection().subtractGoods(getContext(), getScopeContext(), goodsItem.goodsId, mduId);
        }
    }

    /**
     * Returns true only for LOADING. It shows the calculate dialog on LOADING and dismisses it for
     * any other status.
     */
    private boolean handleLoading(@NonNull Resource2 resource) {
        boolean loading;
        if (resource.status == Resource.Status.LOADING) {
            showCalculateLoading();
            loading = true;
        } else {
            dismissCalculateLoading();
            loading = false;
        }
        return loading;
    }

    private void showCalculateLoading() {
        // Shown and dismissed under the same key, "ShoppingCartCalculate", so both helpers must
        // keep it identical.
        DialogManager.showLoading(getScopeContext().getNavigator(),
                getContext().getResources().getString(R.string.loading_title), "ShoppingCartCalculate");
    }

    private void dismissCalculateLoading() {
        DialogManager.dismissLoading("ShoppingCartCalculate");
    }

    @Override
    public void onDeleteClick(final BusinessAccountBillEntity businessAccountBillEntity) {
        // The delete is tracked when tapped, but the shop is removed only if the user confirms the
        // dialog.
        if (businessAccountBillEntity != null) {
            Logger2.info(TAG, "onDeleteClick  billEntity=[" + businessAccountBillEntity.toString() + "]");
            Tracker2.EventBuilder.create("soda_c_x_maxcart_deleteshop_ck", getScopeContext())
                    .addParam("shop_id", businessAccountBillEntity.businessId)
                    .build().track();
            DialogHelper2.showDeleteConfirmTitleDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {

                @Override
                public void onNegative() {
                    super.onNegative();
                }

                @Override
                public void onPositive() {
                    super.onPositive();
                    shoppingCartService.getSelection().deleteShop(businessAccountBillEntity.businessId);
                }
            });
        }
    }

    @Override
    public void onRemarkClick(BusinessAccountBillEntity entity) {
        if (entity != null) {
            Logger2.info(TAG, "onRemarkClick  billEntity=[" + entity.toString() + "]");
            Tracker2.EventBuilder.create("soda_c_x_maxcart_2comment_ck", getScopeContext()).build().track();
            PageRouter.getInstance().path("cartRemarkPage").putString("shopid", entity.businessId).open();
        }
    }

    @Override
    public void onGoodsTipClick(String shopId, int type) {
        // The tracked event depends on the anchor type, but the business page is opened for every
        // type, with the type passed as cateanchor.
        if (type == BusinessAccountBillEntity.ANCHOR_REQUIRED_GOODS) {
            Tracker2.EventBuilder.create("soda_c_x_maxcart_mustitem_add_ck", getScopeContext())
                    .build().track();
        } else if (type == BusinessAccountBillEntity.ANCHOR_NO_SINGLE_GOODS) {
            Tracker2.EventBuilder.create("soda_c_x_maxcart_noloneitem_add_ck", getScopeContext())
                    .build().track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_maxcart_coudan_ck", getScopeContext()).build().track();
        }

        PageRouter.getInstance().path("businessPage").putInt("cateanchor", type).putString("shopid", shopId).open();

    }

    @Override
    public void onInvalidGoodsDeleteClick(final String shopId) {
        BusinessAccountBillListEntity listEntity = getBillListEntity();
        if (listEntity == null) {
            return;
        }
        if (listEntity.billEntities == null || listEntity.billEntities.isEmpty()) {
            return;
        }
        BusinessAccountBillEntity entity = BillHelper.findBillByBusinessId(shopId, listEntity);
        List<GoodsItemEntity> goodsItemEntityList = entity.items;
        final List<String> skuIds = new ArrayList<>();
        for (GoodsItemEntity goodsItemEntity : goodsItemEntityList) {
            if (goodsItemEntity != null && GoodsStateUtil.isSoldOut(goodsItemEntity.soldStatus)) {
                skuIds.add(goodsItemEntity.goodsId);
            }
        }
        if (skuIds.size() == goodsItemEntityList.size()) {
            DialogHelper2.showDeleteConfirmTitleDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                @Override
                public void onPositive() {
                    super.onPositive();
                    shoppingCartService.getSelection().deleteShop(shopId);
                }
            });
        } else {
            shoppingCartService.getSelection().deleteGoods(skuIds);
        }
        Tracker2.EventBuilder.create("soda_c_x_maxcart_invalidItem_delete_ck", getScopeContext())
                .addParam("invalid_item_num", skuIds.size());
    }

    @Override
    public void onDiscountDetailClick(String discountDetail) {
        // The discount detail is passed as a query parameter and opened through SchemeRouter.
        Uri.Builder uriBuilder = Uri.parse("https://h5.shop.example/cart/more-discount").buildUpon();
        uriBuilder.appendQueryParameter("discountDetail", discountDetail);
        SchemeRouter.open(uriBuilder.build().toString());
    }

    /**
     * Tracks the payment first, while pendingBill and the order repo value still describe this
     * order, then starts the unified pay page for transId.
     */
    private void payOrder(String transId, final String orderId, final String businessId) {
        Logger2.info(TAG, "payOrder  businessId=[" + businessId + "],orderId=[" + orderId + "],transId=[" + transId + "]");
        trackPay(businessId, orderId);
        UniPayPage.start(getScopeContext(), transId, new PayResultListener() {

            @Override
            public void onPayResult(int payStatusCode) {
                // Status 1 notifies the address layer of a successful payment and status 3 reports
                // a payment error; other codes do neither. Every result then scrolls to the top
                // and installs the click handler below.
                if (payStatusCode == 1) {
                    ServiceLayer.getService(AddressLayer.class).notifyPaySuccess("soda");
                } else if (payStatusCode == 3) {
                    ErrorTracker.builder("soda_c_pay").setErrorType("fail")
                            .setErrorLevel("error")
                            .setModule("cart")
                            .build().report();
                }
                getLogicView().scrollToTop();
                getLogicView().setCartCallback(new Contract.ItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull View view, int position) {
                        // Only a click at position 4 opens the order page. The handler clears
                        // itself first, so it fires once per payment.
                        if (position == 4) {
                            Logger2.info(TAG, "订单支付" + payStatusCode + " ,跳转订单页");
                            getLogicView().setCartCallback(null);
                            PageRouter.getInstance().path("orderPage").putString("orderid", orderId).putInt("from", 2).open();
                        }
                    }
                });
                Logger2.info(TAG, "onPayResultCallback  payStatusCode=[" + payStatusCode + "],businessId=[" + businessId + "],orderId=[" + orderId + "],transId=[" + transId + "]");
            }
        });
    }

    /**
     * Reads pendingBill.deliveryTime, so it depends on doPay having run for this order.
     */
    private void trackPay(String businessId, String orderId) {
        Tracker2.EventBuilder.create("soda_c_x_maxcart_pay_ck", getScopeContext())
                .addParam("shop_id", businessId)
                .addParam("order_id", orderId)
                .addParam("pay_item_list", GsonUtil.toJson(buildSkuGuides()))
                .addParam("eta", (int) pendingBill.deliveryTime)
                .build().track();
    }

    /**
     * Only skus that have a cached guide are reported, which means items added from outside the
     * cart in trackCartChange. Each entry gets its sku id and amount before it is added.
     */
    private List<SkuGuideModel> buildSkuGuides() {
        List<SkuGuideModel> guideModelList = new ArrayList<SkuGuideModel>();
        OrderDetailInfoEntity orderDetailInfoEntity = orderDetailRepo.getValue().data;
        if (orderDetailInfoEntity != null) {
            for (SkuInfoEntity skuInfoEntity : orderDetailInfoEntity.skus) {
                SkuGuideModel guide = SkuGuideCache.get(skuInfoEntity.skuId);
                if (guide != null) {
                    guide.setSkuId(skuInfoEntity.skuId);
                    guide.setNum(String.valueOf(skuInfoEntity.amount));
                    guideModelList.add(guide);
                }
            }
        }
        return guideModelList;
    }

    private void notifyGoodsPrice(@NonNull final Resource2<BusinessAccountBillListEntity> data) {
        // Only an add made in this scope notifies the cart actions, with the item found in the new
        // bills by the operated item id.
        if (CartOperatorBundle.isAddOperator(data.extras)
                && CartOperatorBundle.isSameScope(data.extras, getScopeContext())) {
            GoodsItemEntity itemEntity = BillHelper.findItemInBills(data.data, CartOperatorBundle.getItemId(data.extras));
            shoppingCartService.getCartActions().notifyGoodsAdded(getContext(), itemEntity, CartOperatorBundle.getSkuId(data.extras));
        }
    }

    /**
     * 根据加减购操作的结果，清理不可购买的商家和失效商品
     */
    private void handleInvalidBills(@Nullable Resource2<BusinessAccountBillListEntity> data) {
        // Runs only for this scope's operations. A bill whose operated shop is out of range,
        // offline or outside the service range shows a toast, and after an add with a cart count
        // of 1 or less the shop is marked invalid. A closed shop is always marked. Otherwise
        // unavailable goods are collected, and a shop whose goods are all unavailable is marked
        // too.
        if (CartOperatorBundle.isSameScope(data.extras, getScopeContext())) {
            List<BusinessAccountBillEntity> accountBillList = data.data.billEntities;
            List<String> invalidShopId = new ArrayList<>();
            final List<String> invalidSkuId = new ArrayList<>();
            for (BusinessAccountBillEntity accountBillEntity : accountBillList) {
                if ((CartOperatorBundle.isAddOperator(data.extras) || CartOperatorBundle.isSubtractOperator(data.extras))
                        && (BusinessStatusChecker.isOutOfRange(accountBillEntity.outRange)
                        || BusinessStatusChecker.isBizOffline(accountBillEntity.businessBizStatus)
                        || BusinessStatusChecker.isOutServiceRange(accountBillEntity.outServiceRange))
                        && accountBillEntity.businessId.equals(CartOperatorBundle.getBusinessId(data.extras))) {
                    ToastHelper2.showLongToast(getContext(), getContext().getResources().getString(R.string.customer_business_cannot_buy), 0);
                    // The continue skips the closed-shop check and the per-item scan for this
                    // bill, so its goods are not also queued for deletion.
                    if (CartOperatorBundle.isAddOperator(data.extras) && shoppingCartService.getCartCount(accountBillEntity.businessId) <= 1) {
                        invalidShopId.add(accountBillEntity.businessId);
                        continue;
                    }
                }
                if ((CartOperatorBundle.isAddOperator(data.extras) || CartOperatorBundle.isSubtractOperator(data.extras))
                        && BusinessStatusChecker.isShopClosed(accountBillEntity.businessStatus)
                        && accountBillEntity.businessId.equals(CartOperatorBundle.getBusinessId(data.extras))) {
                    ToastHelper2.showLongToast(getContext(), getContext().getResources().getString(R.string.customer_business_cannot_buy), 0);
                    invalidShopId.add(accountBillEntity.businessId);
                } else {
                    int invalidNum = 0;
                    for (GoodsItemEntity itemEntity : accountBillEntity.items) {
                        // 收集失效商品，稍后从购物车中删除
                        if (GoodsStateUtil.isStatusUnavailable(itemEntity.status)) {
                            invalidSkuId.add(itemEntity.goodsId);
                            invalidNum++;
                        }
                        // A disabled-reason toast is shown only for the item that this operation
                        // touched, and only when the reason is non-empty.
                        if (itemEntity.goodsId.equals(CartOperatorBundle.getItemId(data.extras))) {
                            String msg = GoodsStateUtil.getDisabledReason(getContext(), itemEntity.status, itemEntity.soldStatus);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastHelper2.showLongToast(getContext(), msg, 0);
                            }
                        }
                    }
                    // Example: 3 items, all unavailable, gives invalidNum 3, so both the shop and
                    // its 3 goods ids are queued. Shops are deleted before goods.
                    if (accountBillEntity.items.size() == invalidNum) {
                        invalidShopId.add(accountBillEntity.businessId);
                    }
                }
            }
            if (!invalidShopId.isEmpty()) {
                shoppingCartService.getSelection().deleteShops(invalidShopId);
            }

            if (!invalidSkuId.isEmpty()) {
                shoppingCartService.getSelection().deleteGoods(invalidSkuId);
            }
        }
    }

    /**
     * Sets the fail flag and hint and clears the address text, so the row shows the hint in place
     * of an address.
     */
    private void showAddressError(String failHint) {
        cartAddressModel.locateFail = true;
        cartAddressModel.locateFailHint = failHint;
        cartAddressModel.address = null;
        addressItemManager.setItem(cartAddressModel);
    }

    /**
     * Clears the fail state and copies the display fields from the entity. hasAddress, which
     * checkPayAddress reads, is updated here.
     */
    private void updateAddress(@NonNull AddressInfoEntity entity, boolean hasAddress, boolean showNotice) {
        cartAddressModel.hasAddress = hasAddress;
        cartAddressModel.locateFail = false;
        cartAddressModel.locateFailHint = null;
        cartAddressModel.showLowAccuracyNotice = showNotice;
        cartAddressModel.userAddress = entity.isUserAddress();
        cartAddressModel.address = entity.poiDisplayName;
        cartAddressModel.houseNumber = entity.houseNumber;
        cartAddressModel.phone = entity.phone;
        cartAddressModel.name = entity.name;
        addressItemManager.setItem(cartAddressModel);
    }

    /**
     * Stores the error code per business id in the ValueCache singleton, and is skipped when
     * getInstance returns null.
     */
    private void putCartCache(String businessId, int value) {
        ValueCache valueCache = ValueCache.getInstance();
        if (valueCache != null) {
            valueCache.put(businessId, value);
        }
    }

    /**
     * Request params for submitBill that also receive its errors. handleError first dismisses the
     * loading dialog and tracks the failure, then returns true for each listed code once it has
     * shown its dialog, toast or page, and false for any other code.
     */
    private class OrderCreateErrorHandler extends RpcRequestParams {

        static final String KEY_BUSINESS_ID = "BusinessId";

        @Override
        public ScopeContext getScope() {
            return getScopeContext();
        }

        @Override
        public boolean handleError(SFRpcException e) {
            dismissCalculateLoading();
            int errorCode = e.getCode();
            String errorMessage = e.getMessage();
            Tracker2.EventBuilder.create("soda_c_x_order_createfail_sw", getScopeContext())
                    .addParam("fail_code", errorCode)
                    .addParam("fail_reason", errorMessage)
                    .build().track();
            boolean handled = false;
            switch (errorCode) {
                // Most dialogs re-sort the bills when dismissed, so the cart reloads with fresh
                // server state before the user tries again.
                case 41000:
                    DialogHelper2.showOrderFailDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                        @Override
                        public void onSingle() {
                            super.onSingle();
                            resortBills();
                        }
                    });
                    handled = true;
                    break;
                case 41010:
                case 41012:
                case 41013:
                case 41014:
                case 41015:
                case 43000:
                case 43001:
                case 44010:
                case 44020:
                case 44024:
                    DialogHelper2.showOrderGoodsExceptionDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                        @Override
                        public void onSingle() {
                            super.onSingle();
                            resortBills();
                        }
                    });
                    handled = true;
                    break;
                case 41011:
                case 41031:
                case 41032:
                case 41033:
                case 42501:
                case 42502:
                    // This listener and the 42520 one re-sort without calling super.onSingle,
                    // unlike the other single-button dialogs.
                    DialogHelper2.showOrderBusinessExceptionDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                        @Override
                        public void onSingle() {
                            resortBills();
                        }

                    });
                    handled = true;
                    break;
                case 41020:
                    DialogHelper2.showOrderFailMessageDialog(getContext(), getScopeContext().getNavigator(), errorMessage,
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onSingle() {
                                    super.onSingle();
                                    resortBills();
                                }
                            });
                    handled = true;
                    break;
                // Only a toast is shown; nothing re-sorts.
                case 41021:
                    ToastHelper2.showLongToast(getContext(), getContext().getResources().getString(R.string.customer_cart_payprice_null), 0);
                    handled = true;
                    break;
                case 41022:
                case 41080:
                    DialogHelper2.showMessageDialog(getContext(), getScopeContext().getNavigator(), errorMessage,
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onSingle() {
                                    super.onSingle();
                                    resortBills();
                                }
                            });
                    handled = true;
                    break;
                // Confirming opens the shop of the failed bill at the must-item anchor, and both
                // choices are tracked with is_add.
                case 41023:
                    DialogHelper2.showMaxCartRequiredGoodsDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {

                        @Override
                        public void onNegative() {
                            super.onNegative();
                            Tracker2.EventBuilder.create("soda_c_x_maxcart_mustitem_payadd_ck", getScopeContext())
                                    .addParam("is_add", 0).build().track();
                        }

                        @Override
                        public void onPositive() {
                            super.onPositive();
                            // Opens the business page with cateanchor 10, the same value
                            // onGoodsTipClick tracks as the must-item event.
                            openBusinessPage(pendingBill, 10);
                            Tracker2.EventBuilder.create("soda_c_x_maxcart_mustitem_payadd_ck", getScopeContext())
                                    .addParam("is_add", 1).build().track();
                        }

                    });
                    handled = true;
                    break;
                case 41024:
                    DialogHelper2.showMaxCartNoSingleGoodsDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {

                        @Override
                        public void onPositive() {
                            super.onPositive();
                            // Opens the business page with cateanchor 11, the same value
                            // onGoodsTipClick tracks as the no-lone-item event.
                            openBusinessPage(pendingBill, 11);
                            Tracker2.EventBuilder.create("soda_c_x_maxcart_noloneitem_payadd_ck", getScopeContext())
                                    .addParam("is_add", 1).build().track();
                        }

                        @Override
                        public void onNegative() {
                            super.onNegative();
                            Tracker2.EventBuilder.create("soda_c_x_maxcart_noloneitem_payadd_ck", getScopeContext())
                                    .addParam("is_add", 0).build().track();
                        }

                    });
                    handled = true;
                    break;
                // Confirming pays the same bill again with etaConfirm 1; cancelling does nothing.
                case 41035:
                    DialogHelper2.showExplosionFailDialog(getContext(), getScopeContext().getNavigator(), errorMessage,
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onNegative() {
                                    super.onNegative();
                                }

                                @Override
                                public void onPositive() {
                                    super.onPositive();
                                    doPay(pendingBill, 1);
                                }
                            });
                    handled = true;
                    break;
                // Shows the login-invalid dialog with no listener.
                case 41036:
                    DialogHelper2.showLoginInvalidDialog(getContext(), getScopeContext().getNavigator(), null);
                    handled = true;
                    break;
                case 41050:
                case 41051:
                case 41052:
                    // Reads back the business id that doPay stored and caches the error code for
                    // that shop before the message dialog opens, which re-sorts.
                    String businessId = (String) get(OrderCreateErrorHandler.KEY_BUSINESS_ID);
                    putCartCache(businessId, errorCode);
                    DialogHelper2.showMessageDialog(getContext(), getScopeContext().getNavigator(), errorMessage,
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onSingle() {
                                    super.onSingle();
                                    resortBills();
                                }
                            });
                    handled = true;
                    break;
                case 41053:
                case 41054:
                case 41055:
                    // Same caching as above, but dismissing this dialog does not re-sort.
                    businessId = (String) get(OrderCreateErrorHandler.KEY_BUSINESS_ID);
                    putCartCache(businessId, errorCode);
                    DialogHelper2.showMessageDialog(getContext(), getScopeContext().getNavigator(), errorMessage,
                            new BaseDialogPage.DialogListener() {
                                @Override
                                public void onSingle() {
                                    super.onSingle();
                                }
                            });
                    handled = true;
                    break;
                case 41091:
                    // Only action id 2000 dismisses the geofence dialog and re-sorts; other
                    // actions are ignored.
                    final RuiDialog abnormalDialog = DialogHelper2.createGeofenceBlockDialog(getContext(), getScopeContext(), errorMessage);
                    abnormalDialog.setActionListener(new RUIActionListener() {
                        @Override
                        public void onAction(int actionId, IRUIView ruiView, Object... args) {
                            switch (actionId) {
                                case 2000:
                                    abnormalDialog.dismiss();
                                    resortBills();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    handled = true;
                    break;
                case 41099:
                    // Opens the intercept page with the server's error message passed as the
                    // blockType query parameter.
                    Uri.Builder builder = Uri.parse("http://h5.shop.example/abnormal/intercept").buildUpon();
                    builder.appendQueryParameter("blockType", errorMessage);
                    SchemeRouter.open(builder.build().toString());
                    handled = true;
                    break;
                case 42510:
                case 45050:
                    DialogHelper2.showOrderBannedDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                        @Override
                        public void onSingle() {
                            super.onSingle();
                            resortBills();
                        }
                    });
                    handled = true;
                    break;
                case 42520:
                    DialogHelper2.showInsuranceInvalidDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {

                        @Override
                        public void onSingle() {
                            resortBills();
                        }
                    });
                    handled = true;
                    break;
                case 46251:
                case 50005:
                    // Confirming launches the web page with OrderParams "block"; no re-sort
                    // follows.
                    DialogHelper2.showOrderBannedContactDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
                        @Override
                        public void onPositive() {
                            super.onPositive();
                            WebPageLauncher.launch(getContext(), new WebPageLauncher.OrderParams.Builder("block").build());
                        }
                    });
                    handled = true;
                    break;
                default:
                    break;
            }
            return handled;
        }

        @Override
        public boolean handleFailure(SFRpcException e) {
            // Always false, so no failure is handled here.
            return false;
        }
    }

    /**
     * Opens the shop page only for a non-empty business id on a bill whose isDummy is 0. It is
     * reached from the 41023 and 41024 dialogs with pendingBill.
     */
    private void openBusinessPage(BusinessAccountBillEntity billEntity, int value) {
        String businessId = billEntity.businessId;
        if (!TextUtils.isEmpty(businessId)) {
            Logger2.info(TAG, businessId);
            if (billEntity.isDummy == 0) {
                PageRouter.getInstance().path("businessPage").putInt("cateanchor", value).putString("shopid", businessId).open();
            }
        }
    }

    @Override
    public int calculateBill(BusinessAccountBillEntity entity) {
        // Returns the position of the entity in the current bill list, matched by indexOf, or -1
        // when it is absent or there are no bills.
        List<BusinessAccountBillEntity> entities = getBillEntities();
        return entities != null ? entities.indexOf(entity) : -1;
    }

    @Override
    public boolean checkPayAddress() {
        // An empty address id blocks showing the cart. The toast asks to choose an address when one
        // exists, or to complete one otherwise.
        if (TextUtils.isEmpty(addressService.getCurrentAddressId())) {
            // hasAddress comes from the latest updateAddress, so it stays false until a
            // near-recommend result has arrived.
            if (cartAddressModel.hasAddress) {
                ToastHelper2.showLongToast(getContext(),
                        getContext().getResources().getString(R.string.pay_cart_choose_address),
                        R.drawable.common_icon_hint);
            } else {
                ToastHelper2.showLongToast(getContext(),
                        getContext().getResources().getString(R.string.pay_cart_complete_address),
                        R.drawable.common_icon_hint);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onSugAddressClick() {
        // Clears the address in the address service.
        addressService.clearAddress();
    }

    /**
     * Called after the user check. Only the current page loads: it reloads when an address is
     * already held and requests a location otherwise; either path later reaches
     * nearRecommendAction.
     */
    public void loadAddress() {
        if (PageIdMapper.isCurrentPage(getScopeContext())) {
            if (ResourceUtils.hasData(ManagerRegistry.getService(AddressService.class).getCurrentAddress())) {
                addressService.reloadAddress();
            } else {
                CartAddressManager.requestLocation(getScopeContext(), getContext());
            }
        }
    }
}
