/*
 * Drives an order card screen: on the first resume it reads an order id and entry source, binds
 * the order cached in OrderService or fetches it, and listens for batched updates and
 * contact-index events for that id. Every delivered order passes through bindOrder, which rebuilds
 * the display models, picks a layout via StatusTransitionTracker, fills the section managers, sets
 * the sheet height and sends map padding. User actions such as paying, cancelling, sharing,
 * contacting the shop or rider through number protection and answering the questionnaire track,
 * log and route elsewhere, mostly reading the last bound order. onDestroy removes the listeners.
 */
package com.didi.soda.order.component.card;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.phone.protection.callback.PhoneResultListener;
import com.didi.phone.protection.model.CallResultModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.ordermonitor.OrderCancelRules;
import com.didi.soda.customer.biz.ordermonitor.StatusTransitionTracker;
import com.didi.soda.customer.component.order.map.bounds.MapBounds;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.MapEventRepo;
import com.didi.soda.customer.phoneprotect.callback.ResultCallback2;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.share.ShareCallback;
import com.didi.soda.customer.share.ShareHelper;
import com.didi.soda.customer.page.WebPageLauncher;
import com.didi.soda.customer.payment.PayResultListener;
import com.didi.soda.customer.payment.UniPayPage;
import com.didi.soda.customer.phoneprotect.PhoneProtectionHelper;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.BlockLayerEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.EvaluateQuestionnaireEntity;
import com.didi.soda.customer.rpc.entity.EvaluateResultEntity;
import com.didi.soda.customer.rpc.entity.NumProtectChangePhoneEntity;
import com.didi.soda.customer.rpc.entity.OrderCancelEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.ShareInfoEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.customer.widget.dialog.phoneprotect.PhoneNumberChangeDialog;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.OrderService;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;
import com.didi.soda.order.action.cancel.listener.BatchOrderListener;
import com.didi.soda.order.action.cancel.listener.OrderListener;
import com.didi.soda.order.action.cancel.OrderCancelRepo;
import com.didi.soda.order.binder.model.DeliveryAddressModel;
import com.didi.soda.order.binder.model.OrderAlertModel;
import com.didi.soda.order.binder.model.OrderBannerModel;
import com.didi.soda.order.binder.model.OrderCardInfoRvModel;
import com.didi.soda.order.binder.model.OrderDetailModel;
import com.didi.soda.order.binder.model.OrderInfoModel;
import com.didi.soda.order.binder.model.OrderQuestionnaireModel;
import com.didi.soda.order.binder.model.OrderVirtualStatusModel;
import com.didi.soda.order.component.card.callback.ChangePhoneCallback;
import com.didi.soda.router.PageRouter;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

/**
 * 订单卡片详情
 */
class OrderCardPresenter extends OrderCardContract.OrderCardPresenterBase {
    /**
     * Tag attached to every BusinessLog entry here, including those built by createTracker.
     */
    private static final String TAG = "OrderCardPresenter";
    /**
     * Gap in dp, converted with UiUtils.dip2px. It is added to the card height when the status is
     * nonzero and subtracted from the screen height in the full-height layouts.
     */
    private final float bottomOffset = 54;

    /**
     * Value of "from" that makes loadOrder skip the cached order and fetch, and that lets
     * showBlockLayer display; goPayPage also sets it after a pay result of 1.
     */
    private static final int FROM_INNER_JUMP = 2;

    /**
     * Created in onCreate; showByStatus feeds each bound status to onCode and switches layout on
     * its 1, 2 or 3 result.
     */
    private StatusTransitionTracker statusJudge;
    /**
     * Created and subscribed only in loadOrder for a non-empty id; the confirm action in
     * cancelUnpaidOrder relies on it, and its results reach cancelCallback.
     */
    private OrderCancelRepo cancelRepo;

    /**
     * Set from the "orderid" bundle key in readArguments; both listeners compare incoming ids
     * against it with equals.
     */
    private String orderId = "";

    /**
     * Stays -1 when the bundle has no "from" entry; it is only ever compared with FROM_INNER_JUMP.
     */
    private int from = -1;
    /**
     * Copied from each bound order and reported as time_duration or eta.
     */
    private int deliveryTime = 0;
    /**
     * Holds -200 until the first bind; with that value isCancelable returns true (since -200 != 0)
     * and isShareable false (since -200 < 600).
     */
    private int orderStatus = -200;

    /**
     * Makes trackFirstStart report only for the first bound order.
     */
    private boolean hasReportedStart = false;
    /**
     * Set on the first showBlockLayer call whether or not the layer is shown; goPayPage clears it
     * so the refetched order can show its layer.
     */
    private boolean hasShownBlockLayer = false;
    /**
     * Lets only the first batch delivery hide the loading view.
     */
    private boolean hasLoadedOrders = false;
    /**
     * Limits the loading text to the first onStart.
     */
    private boolean loadingShown = false;
    /**
     * Ensures readArguments and loadOrder run once, on the first onResume, not on every return to
     * the page.
     */
    private boolean hasResumed = false;


    /**
     * Section managers stay null until initDataManagers creates them; the show methods and
     * updateGuaranteeCard write into them.
     */
    private ChildDataItemManager<OrderCardInfoRvModel> cardManager = null;
    private ChildDataItemManager<OrderBannerModel> cancelManager = null;
    private ChildDataItemManager<OrderVirtualStatusModel> guaranteeManager = null;
    private ChildDataItemManager<OrderDetailModel> questionManager = null;
    private ChildDataItemManager<DeliveryAddressModel> sessionManager = null;
    private ChildDataItemManager<OrderInfoModel> footerManager = null;
    private ChildDataItemManager<OrderQuestionnaireModel> blockLayerManager = null;

    /**
     * Last bound order, or the cached one loadOrder read; many action handlers dereference it
     * without a null check, so they assume an order has arrived.
     */
    private OrderDetailInfoEntity orderDetail;
    /**
     * Display models rebuilt from each bound order by bindModels; cardModel and headerModel supply
     * the heights and the contact data.
     */
    private OrderCardInfoRvModel cardModel = null;
    private OrderVirtualStatusModel guaranteeModel = null;
    private OrderBannerModel bannerModel = null;
    private OrderDetailModel questionModel = null;
    private DeliveryAddressModel sessionModel = null;
    private OrderInfoModel footerModel = null;
    private OrderAlertModel headerModel = null;
    /**
     * Created in loadOrder and reused by updateBannerOffset for every map padding event.
     */
    private MapBounds mapModel = null;
    private OrderQuestionnaireModel commentModel = null;

    /**
     * Receives cancel results from cancelRepo. On SUCCESS or CHANGE it writes the returned status
     * and descriptions into OrderService instead of rebinding the card itself; on ERROR it
     * reports, and shows the load-failed view only for code -1. Any loading still showing, such as
     * the one cancelUnpaidOrder starts, is hidden first.
     */
    private Action1<Resource<OrderCancelEntity>> cancelCallback = new Action1<Resource<OrderCancelEntity>>() {
        @Override
        public void call(@Nullable Resource<OrderCancelEntity> data) {
            handleResult(data);
        }

        public void handleResult(@Nullable Resource<OrderCancelEntity> resource) {
            if (getLogicView().isLoading()) {
                getLogicView().hideLoading();
            }
            // A switch jumps straight to the matching label, so ERROR still reaches its own case
            // even though default is written before it.
            switch (resource.status) {
                case SUCCESS:
                case CHANGE:
                    int status = resource.data.status;
                    String statusDesc = resource.data.statusDesc;
                    String statusSubDesc = resource.data.statusSubDesc;
                    ManagerRegistry.getService(OrderService.class).updateOrder(orderId, status, statusDesc, statusSubDesc);
                    break;
                default:
                    break;
                case ERROR:
                    // Code -1 is the only error that moves the view to the load-failed state;
                    // other error codes are just reported.
                    if (resource.code == -1) {
                        getLogicView().showLoadFailed();
                    }
                    ErrorTracker.builder("soda_c_data_exceptions").setModule("order").setErrorLevel("warning")
                            .setErrorType("null").setErrorMsg("CancelOrderAction.call(): data status is ERROR").build().report();
                    break;
            }
        }
    };

    /**
     * Receives single fetches started by loadOrder and by goPayPage after a successful payment. A
     * non-null entity may show the block layer and is then bound; a null one falls back to the
     * detail cached in OrderService, and with no cache the exit dialog is shown. Both null
     * branches report the missing data.
     */
    private OrderListener orderListener = new OrderListener() {

        @Override
        public void onOrder(OrderDetailInfoEntity entity) {
            if (getLogicView().isLoading()) {
                getLogicView().hideLoading();
            }
            if (entity != null) {
                // Runs before bindOrder; it only displays when from equals FROM_INNER_JUMP and the
                // order carries a block layer.
                showBlockLayer(entity);
                bindOrder(entity);
            } else {
                OrderDetailInfoEntity fallback = ManagerRegistry.getService(OrderService.class).getOrderDetail(orderId);
                if (fallback != null) {
                    bindOrder(fallback);
                } else {
                    // 数据为null，需要退出当前页面
                    showExitDialog();
                }
                ErrorTracker.builder("soda_c_data_exceptions").setModule("order").setErrorLevel("warning")
                        .setErrorType("null").setErrorMsg("OnceOrderListener->onOnceOrderListener():data is null").build().report();
            }
        }
    };

    /**
     * Receives batched order updates from OrderService once loadOrder registers it; accepts keeps
     * only entries whose orderId equals this page's id.
     */
    private BatchOrderListener batchOrderListener = new BatchOrderListener() {
        @Override
        public void onBatchOrder(List<OrderDetailInfoEntity> data) {
            if (!hasLoadedOrders) {
                getLogicView().hideLoading();
                hasLoadedOrders = true;
            }
            // Every delivery ends a pull-to-refresh, even an empty one.
            getLogicView().stopRefresh();
            // Only the first entry is bound; an empty list leaves the current card as it was and
            // reports an error.
            if (data.size() > 0) {
                bindOrder(data.get(0));
            } else {
                ErrorTracker.builder("soda_c_data_exceptions").setModule("order").setErrorLevel("error")
                        .setErrorType("null").setErrorMsg("BatchOrderListener->onBatchOrderListener():Data is null or size is zero").build().report();
            }
        }

        @Override
        public boolean accepts(OrderDetailInfoEntity data) {
            // orderId is never null here, because it starts as an empty string and readArguments
            // defaults it to one.
            return orderId.equals(data.orderId);
        }
    };

    /**
     * Registered next to batchOrderListener in loadOrder and removed with it in onDestroy.
     */
    private ResultCallback2 orderChangeListener = new ResultCallback2() {

        @Override
        public void onIndexChanged(int index) {
            // Index 1 runs contactBusiness and index 2 runs contactRider. Any other index is ignored,
            // and validate limits events to this orderId.
            if (1 == index) {
                contactBusiness();
            } else if (2 == index) {
                contactRider();
            }
        }

        @Override
        public boolean validate(String oid) {
            return orderId.equals(oid);
        }
    };

    @Override
    public void onCreate() {
        // StatusTransitionTracker is created here, before any bind, because showByStatus calls it
        // for every order.
        super.onCreate();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-state|").tag(TAG).event("onCreate")
                .build().send();
        statusJudge = new StatusTransitionTracker();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-state|").tag(TAG).event("onStart")
                .build().send();

        // Each start reports the order view again; while orderDetail is still null nothing is
        // sent, and trackFirstStart covers the first bind.
        trackOrderState();

        // The loading text appears only on the first start; it is hidden by whichever path first
        // delivers the order or shows the exit dialog.
        if (!loadingShown) {
            loadingShown = true;
            getLogicView().showLoadingText(getContext().getResources().getString(R.string.loading_dialog_common_msg));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-state|").tag(TAG).event("onPause").
                param("orderId", orderId).build().send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-state|").tag(TAG).event("onDestroy").
                param("orderId", orderId).build().send();
        // Unregisters the two listeners loadOrder added; if loadOrder returned early they were
        // never added.
        ManagerRegistry.getService(OrderService.class).removeOrderListener(batchOrderListener);
        ManagerRegistry.getService(OrderService.class).removeListener(orderChangeListener);
        // The view may already be gone at this point, so release is guarded.
        if (getLogicView() != null) {
            getLogicView().release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read and the order loaded only on the first resume; later resumes just
        // log.
        if (!hasResumed) {
            hasResumed = true;
            readArguments();
            loadOrder();
        }
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-state|").tag(TAG).event("onResume").
                param("orderId", orderId).build().send();
    }

    /**
     * Reads "orderid" (default empty string) and "from" (default -1) from the scope bundle.
     */
    private void readArguments() {
        Bundle args = getScopeContext().getBundle();
        orderId = args.getString("orderid", "");
        from = args.getInt("from", -1);
    }

    /**
     * Does nothing if the scope is gone. An empty id hides loading and shows the exit dialog.
     * Otherwise it creates the map bounds model, registers both listeners, binds the cached order
     * at once or fetches it, subscribes the cancel repo, scrolls to top and stops the bottom sheet
     * from being hidden.
     */
    private void loadOrder() {
        if (getScopeContext() == null || getScopeContext().getLiveHandler().isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            if (getLogicView().isLoading()) {
                getLogicView().hideLoading();
            }
            showExitDialog();
        } else {
            // mapModel must exist before any bind, because updateBannerOffset writes into it.
            mapModel = new MapBounds();

            ManagerRegistry.getService(OrderService.class).addOrderListener(batchOrderListener);
            ManagerRegistry.getService(OrderService.class).addListener(orderChangeListener);

            orderDetail = ManagerRegistry.getService(OrderService.class).getOrderDetail(orderId);

            BusinessLog.LogBuilder.create().module("m-odr|").category("c-data|").tag(TAG).event("initData")
                    .param("orderId", orderId)
                    .param("from", from)
                    .build().send();
            // Example: from = -1 with a cached order binds immediately; from = 2, or any from with
            // no cached order, fetches through orderListener.
            if (FROM_INNER_JUMP != from && null != orderDetail) {
                if (getLogicView().isLoading()) {
                    getLogicView().hideLoading();
                }
                bindOrder(orderDetail);
            } else {
                ManagerRegistry.getService(OrderService.class).fetchOrderDetail(getScopeContext(), orderId, orderListener);
            }
            // Subscribed after the bind or fetch has started; cancelUnpaidOrder depends on this
            // repo existing.
            cancelRepo = new OrderCancelRepo();
            cancelRepo.subscribe(getScopeContext(), cancelCallback);
            getLogicView().scrollToTop();
            getLogicView().getBottomSheet().setHideable(false);
        }
    }

    @Override
    public void initDataManagers() {
        // All seven managers are created before being registered together in one addDataManagers
        // call.
        cardManager = createChildDataItemManager();
        guaranteeManager = createChildDataItemManager();
        cancelManager = createChildDataItemManager();
        questionManager = createChildDataItemManager();
        sessionManager = createChildDataItemManager();
        footerManager = createChildDataItemManager();
        blockLayerManager = createChildDataItemManager();
        addDataManagers(blockLayerManager, cardManager, guaranteeManager,
                cancelManager, questionManager, sessionManager, footerManager);
    }

    /**
     * Single entry point for showing an order from any source. A null order or destroyed scope is
     * ignored. The steps are ordered: the status and models must be set before showByStatus reads
     * them, and before trackFirstStart reports.
     */
    private void bindOrder(OrderDetailInfoEntity order) {
        if (getScopeContext().getLiveHandler().isDestroyed() || order == null) {
            return;
        }
        orderDetail = order;
        orderStatus = order.status;
        deliveryTime = order.deliveryTime;

        bindModels(order);
        updateGuaranteeCard();
        showByStatus(orderStatus);
        trackFirstStart();
    }

    /**
     * 若当前卡片尚未被跟踪过，则对当前跟踪
     */
    private void trackFirstStart() {
        // Only the first bound order reports here; later updates are reported only when onStart
        // runs again.
        if (!hasReportedStart) {
            hasReportedStart = true;
            trackOrderState();
        }
    }

    /**
     * Status 0 sends soda_c_x_waitpay_common_sw with the virtual flag; any other status sends
     * soda_c_x_order_common_sw with status and delivery time. cardModel is read, so an order must
     * already have gone through bindModels.
     */
    private void trackOrderState() {
        if (orderDetail == null) {
            return;
        }
        if (orderStatus == 0) {
            Tracker2.EventBuilder.create("soda_c_x_waitpay_common_sw", getScopeContext())
                    .addParam("order_id", orderId)
                    .addParam("is_virtual_create", cardModel.virtualStatus)
                    .build().track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_order_common_sw", getScopeContext())
                    .addParam("order_id", orderId)
                    .addParam("order_status", orderStatus)
                    .addParam("time_duration", deliveryTime)
                    .addParam("is_virtual_create", cardModel.virtualStatus)
                    .build().track();
        }
    }

    /**
     * Each create method also stores its model in the matching field, so these assignments hold
     * the same objects; commentModel becomes null when commentStatus is below 1.
     */
    private void bindModels(OrderDetailInfoEntity order) {
        headerModel = createHeaderModel(order);
        cardModel = createCardModel(order);
        guaranteeModel = createGuaranteeModel(order);
        bannerModel = createBannerModel(order);
        questionModel = createQuestionModel(order);
        sessionModel = createSessionModel(order);
        footerModel = createFooterModel(order);
        commentModel = createCommentModel(order);
    }

    /**
     * 跳转订单详情页
     */
    @Override
    void goOrderDetailPage() {
        Tracker2.EventBuilder.create("soda_c_x_waitpay_orderdetail_ck", getScopeContext())
                .addParam("order_id", orderId)
                .build().track();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("goOrderDetailPage").
                param("orderId", orderId).build().send();
        // Tracks the click and routes to orderDetailPage with this orderId.
        PageRouter.getInstance().path("orderDetailPage").putExtra("orderid", orderId).open();
    }

    /**
     * 跳转支付页
     */
    @Override
    void goPayPage() {
        Tracker2.EventBuilder.create("soda_c_x_waitpay_pay_ck", getScopeContext())
                .addParam("order_id", orderId)
                .build().track();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("goPayPage").
                param("orderId", orderId).build().send();
        // cardModel.transId is handed to the payment page, so an order must have been bound.
        UniPayPage.start(getScopeContext(), cardModel.transId, new PayResultListener() {
            @Override
            public void onPayResult(int result) {
                // Only result 1 refetches: from becomes FROM_INNER_JUMP and hasShownBlockLayer is
                // cleared so orderListener can show the order's block layer once. Every result,
                // including failures, refreshes the page layer.
                if (result == 1) {
                    // 支付成功
                    from = FROM_INNER_JUMP;
                    hasShownBlockLayer = false;
                    ManagerRegistry.getService(OrderService.class).fetchOrderDetail(getScopeContext(), orderId, orderListener);
                }
                ServiceLayer.getService(PageLayer.class).refresh();
            }
        });
    }

    /**
     * 打开 banner 链接
     */
    @Override
    void goBannerPage(String url) {
        Tracker2.EventBuilder.create("soda_c_x_order_banner_ck", getScopeContext())
                .addParam("order_id", orderId)
                .addParam("banner_url", url)
                .build().track();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("goBannerPage")
                .param("orderId", orderId)
                .param("url", url)
                .build().send();
        // The url goes to SchemeRouter unchanged; the same value is tracked as banner_url.
        SchemeRouter.open(url);
    }

    /**
     * 跳转商家主页
     */
    @Override
    void goBusinessHome(String businessId) {
        Tracker2.EventBuilder.create("soda_c_x_order_shop_ck", getScopeContext())
                .addParam("order_id", orderId)
                .build().track();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("goBusinessHome")
                .param("orderId", orderId)
                .param("businessId", businessId)
                .build().send();
        // Shop info is passed along when an order is bound, otherwise null.
        BusinessInfoEntity data = null;
        if (orderDetail != null) {
            data = orderDetail.shopInfo;
        }
        // Navigation happens with no bound order or when isDummy is 0; any other isDummy value
        // only tracks and logs, for example isDummy 1 keeps the user on this page.
        if (orderDetail == null || orderDetail.isDummy == 0) {
            PageRouter.getInstance().path("businessPage").
                    putExtra("shopid", businessId)
                    .putExtra("orderid", orderId)
                    .putExtra("businessdata", data).open();
        }
    }

    /**
     * 取消订单
     */
    @Override
    void showCancelDialog(OrderCardInfoRvModel.CancelType type) {
        // BeforePayCancelType confirms in-app and cancels through cancelRepo; every other type
        // hands off to a web page.
        if (type == OrderCardInfoRvModel.CancelType.BeforePayCancelType) {
            cancelUnpaidOrder();
        } else {
            cancelPayedOrder();
        }
    }

    private void cancelPayedOrder() {
        Tracker2.EventBuilder.create("soda_c_x_order_cancel_ck", getScopeContext())
                .addParam("order_id", orderId)
                .addParam("order_status", orderStatus)
                .addParam("eta", deliveryTime)
                .build().track();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("cancelOrderWithPayed")
                .param("orderId", orderId).build().send();
        // orderDetail must be bound; its cityId and this orderId are appended as the orderCityId
        // and orderId query parameters of a fixed page opened through SchemeRouter.
        String cityId = orderDetail.cityId;
        Uri.Builder uriBuilder = Uri.parse("https://h5.example/cancel-order/confirm").buildUpon();
        uriBuilder.appendQueryParameter("orderId", orderId);
        uriBuilder.appendQueryParameter("orderCityId", cityId);
        SchemeRouter.open(uriBuilder.build().toString());
    }

    private void cancelUnpaidOrder() {
        Tracker2.EventBuilder.create("soda_c_x_waitpay_cancel_ck", getScopeContext())
                .addParam("order_id", orderId)
                .build().track();
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("cancelOrderWithNotPay")
                .param("orderId", orderId).build().send();
        // Nothing is cancelled until the positive button; the negative button only logs.
        DialogHelper2.showCancelOrderConfirmDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onNegative() {
                super.onNegative();
                BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG)
                        .event("cancelOrderDialog-->onNegativeButtonClicked").
                        param("orderId", orderId).build().send();
            }

            @Override
            public void onPositive() {
                super.onPositive();
                // The loading text shown here is hidden by cancelCallback when the cancel result
                // arrives.
                getLogicView().showLoadingText(getContext().getResources().getString(R.string.customer_order_canceling));
                cancelRepo.cancelOrder(orderId, 0, 0, 0, "");
                BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG)
                        .event("cancelOrderDialog-->onPositiveButtonClicked").
                        param("orderId", orderId).build().send();
            }
        });
    }

    @Override
    public void contactRider() {
        Tracker2.EventBuilder.create("soda_c_x_order_contactdeliver_ck", getScopeContext())
                .addParam("order_id", orderId)
                .addParam("order_status", orderStatus)
                .addParam("time_duration", deliveryTime)
                .addParam("is_virtual_suc", cardModel.virtualStatus)
                .build().track();
        // Without rider session data it dials the rider's plain number, if delivery info exists;
        // with session data it goes through number protection, first showing the contact dialog
        // when PhoneProtectionHelper asks for the tip.
        if (!cardModel.hasRiderSessionData()) {
            if (orderDetail != null && orderDetail.deliveryInfo != null) {
                CustomerSystemUtil.dial(getContext(), orderDetail.deliveryInfo.riderPhone);
            }
        } else {
            // The plain rider number is kept as the fallback for a failed protected call; it stays
            // empty when there is no delivery info.
            String fallbackPhone = "";
            if (orderDetail != null && orderDetail.deliveryInfo != null) {
                fallbackPhone = orderDetail.deliveryInfo.riderPhone;
            }
            if (PhoneProtectionHelper.shouldShowProtectTip()) {
                // Type 2 marks the rider throughout this class: callWithProtection and
                // changeBindPhoneAndCall treat 2 as rider and 1 as shop.
                getLogicView().showContactDialog(2
                        , PhoneProtectionHelper.getBindPhoneOrDefault()
                        , cardModel.riderSessionData, fallbackPhone);
            } else {
                callWithProtection(2
                        , PhoneProtectionHelper.getBindPhoneOrDefault()
                        , cardModel.riderSessionData, fallbackPhone);
            }
        }
    }

    @Override
    void contactService() {
        // Status 0 and other statuses report different events; both read cardModel, so an order
        // must be bound.
        if (orderStatus == 0) {
            Tracker2.EventBuilder.create("soda_c_x_waitpay_contactservice_ck", getScopeContext())
                    .addParam("order_id", orderId)
                    .addParam("is_virtual_suc", cardModel.virtualStatus)
                    .build().track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_order_contactservice_ck", getScopeContext())
                    .addParam("order_id", orderId)
                    .addParam("order_status", orderStatus)
                    .addParam("time_duration", deliveryTime)
                    .addParam("is_virtual_suc", cardModel.virtualStatus)
                    .build().track();
        }
        // Missing rider or shop info leaves these as empty strings rather than null in the launch
        // parameters.
        String riderId = "";
        String riderPhone = "";
        String shopId = "";
        String shopPhone = "";

        if (orderDetail.deliveryInfo != null) {
            riderId = orderDetail.deliveryInfo.riderId;
            riderPhone = orderDetail.deliveryInfo.riderPhone;
        }
        if (orderDetail.shopInfo != null) {
            shopId = orderDetail.shopInfo.businessId;
            shopPhone = orderDetail.shopInfo.phone;
        }
        // orderStatus is passed as a string, for example status 600 becomes "600".
        WebPageLauncher.launch(getContext(), new WebPageLauncher.OrderParams.Builder("order")
                .orderId(orderId)
                .orderStatus(String.valueOf(orderStatus))
                .riderId(riderId)
                .riderPhone(riderPhone)
                .businessId(shopId)
                .businessPhone(shopPhone)
                .build());
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("contactService").
                param("orderId", orderId).build().send();
    }

    @Override
    public void contactBusiness() {
        if (orderStatus == 0) {
            Tracker2.EventBuilder.create("soda_c_x_waitpay_contactshop_ck", getScopeContext())
                    .addParam("order_id", orderId)
                    .addParam("is_virtual_suc", cardModel.virtualStatus)
                    .build().track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_order_contactshop_ck", getScopeContext())
                    .addParam("order_id", orderId)
                    .addParam("order_status", orderStatus)
                    .addParam("time_duration", deliveryTime)
                    .addParam("is_virtual_suc", cardModel.virtualStatus)
                    .build().track();
        }
        // This log comes from createTracker, so it carries category c-act| and an mOrderId param
        // but no module, unlike the other logs here.
        createTracker("contactBusiness", "c-act|").build().send();
        // Without shop session data it dials cardModel.shopPhone only when non-empty; with session
        // data the flow mirrors contactRider with type 1 and the shop phone as fallback.
        if (!cardModel.hasShopSessionData()) {
            if (!TextUtils.isEmpty(cardModel.shopPhone)) {
                CustomerSystemUtil.dial(getContext(), cardModel.shopPhone);
            }
        } else {
            if (PhoneProtectionHelper.shouldShowProtectTip()) {
                getLogicView().showContactDialog(1
                        , PhoneProtectionHelper.getBindPhoneOrDefault()
                        , cardModel.shopSessionData, cardModel.shopPhone);
            } else {
                callWithProtection(1
                        , PhoneProtectionHelper.getBindPhoneOrDefault()
                        , cardModel.shopSessionData, cardModel.shopPhone);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Acts as the back action, hence the onBack event; showExitDialog also routes here.
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onBack").
                param("orderId", orderId).build().send();
        // Status 0 or a shareable status finishes the page; otherwise a visible card is scrolled
        // to top instead of leaving, and only a hidden one finishes. For example status 300 with
        // the view showing scrolls, while status 700 finishes.
        if (orderStatus == 0 || isShareable()) {
            onPageGoBack();
            getScopeContext().getNavigator().finish();
        } else if (getLogicView().isShowing()) {
            getLogicView().scrollToTop();
        } else {
            onPageGoBack();
            getScopeContext().getNavigator().finish();
        }
    }

    @Override
    public void onPageGoBack() {
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onPageGoBack").
                param("orderId", orderId).build().send();
        // Only status 0 sends the return-click event; the log above is always sent.
        if (orderStatus == 0) {
            Tracker2.EventBuilder.create("soda_c_x_waitpay_return_ck", getScopeContext())
                    .addParam("order_id", orderId).build().track();
        }
    }

    /**
     * type selects the tracked event family: 1 for the order share events, 2 for the push share
     * events used by the block layer; any other type shares without tracking clicks or results.
     */
    @Override
    void shareOrder(ShareInfoEntity shareInfo, final int type) {
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onShare").
                param("orderId", orderId).build().send();
        // 调用分享
        ShareHelper.share(getContext(), shareInfo, new ShareCallback() {
            @Override
            public void onClick(SharePlatform type2) {
                if (type == 1) {
                    Tracker2.EventBuilder.create("soda_c_x_order_share_ck", getScopeContext())
                            .addParam("order_id", orderId)
                            .addParam("share_channel", ShareHelper.toChannelName(type2))
                            .build().track();
                } else if (type == 2) {
                    Tracker2.EventBuilder.create("soda_c_x_order_push_share_ck", getScopeContext())
                            .addParam("order_id", orderId)
                            .addParam("share_channel", ShareHelper.toChannelName(type2))
                            .build().track();
                }
            }

            // Cancels are not tracked.
            @Override
            public void onCancel(SharePlatform type2) {

            }

            // onComplete and onError send the same result event and differ only in is_success, 1
            // or 0.
            @Override
            public void onComplete(SharePlatform type2) {
                if (type == 1) {
                    Tracker2.EventBuilder.create("soda_c_x_order_shareresult_ck", getScopeContext())
                            .addParam("order_id", orderId)
                            .addParam("share_channel", ShareHelper.toChannelName(type2))
                            .addParam("is_success", 1)
                            .build().track();
                } else if (type == 2) {
                    Tracker2.EventBuilder.create("soda_c_x_order_push_shareresult_ck", getScopeContext())
                            .addParam("order_id", orderId)
                            .addParam("share_channel", ShareHelper.toChannelName(type2))
                            .addParam("is_success", 1)
                            .build().track();
                }
            }

            @Override
            public void onError(SharePlatform type2) {
                if (type == 1) {
                    Tracker2.EventBuilder.create("soda_c_x_order_shareresult_ck", getScopeContext())
                            .addParam("order_id", orderId)
                            .addParam("share_channel", ShareHelper.toChannelName(type2))
                            .addParam("is_success", 0)
                            .build().track();
                } else if (type == 2) {
                    Tracker2.EventBuilder.create("soda_c_x_order_push_shareresult_ck", getScopeContext())
                            .addParam("order_id", orderId)
                            .addParam("share_channel", ShareHelper.toChannelName(type2))
                            .addParam("is_success", 0)
                            .build().track();
                }
            }
        });
    }

    @Override
    public ShareInfoEntity getShareInfo() {
        // Reads shareInfo from the bound order, so it must not be called before the first bind.
        return orderDetail.shareInfo;
    }

    @Override
    void onRefreshClick() {
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onRefreshClick").
                param("orderId", orderId).build().send();
        getLogicView().isLoading();
        // Only logs and asks OrderService to delete this order id; no rebind happens in this
        // method.
        ManagerRegistry.getService(OrderService.class).deleteOrder(orderId);
    }

    @Override
    public void onPayTimeout() {
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onPayTimeout").
                param("orderId", orderId).build().send();
        // Clears every order held by OrderService, not only this page's order.
        ManagerRegistry.getService(OrderService.class).clearOrders();
    }

    @Override
    public void onBlockLayerClick() {
        // Requires a bound order.
        BlockLayerEntity info = orderDetail.blockLayer;
        // A missing layer is just closed, and the early return skips the click log below.
        if (info == null) {
            onBlockLayerClose();
            return;
        }
        // Type 1 closes and shares with type 2 so the push share events are used; type 2 closes
        // and opens info.url when non-empty; any other type leaves the layer open and only logs.
        switch (info.type) {
            case 1:
                onBlockLayerClose();
                shareOrder(info.shareInfo, 2);
                break;

            case 2:
                onBlockLayerClose();
                goWebPage(info.url);
                break;

            default:
                break;
        }
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onBlockLayerClick").
                param("orderId", orderId).build().send();
    }

    @Override
    public void onBlockLayerClose() {
        BusinessLog.LogBuilder.create().module("m-odr|").category("c-act|").tag(TAG).event("onBlockLayerClose").
                param("orderId", orderId).build().send();
        getLogicView().hideBlockLayer();
    }

    @Override
    public boolean isCancelable() {
        // True for any status except 0, including the initial -200.
        return 0 != orderStatus;
    }

    @Override
    public boolean isShareable() {
        // Inclusive threshold: 600 is shareable, 599 is not; onRefresh also uses this to decide
        // whether to finish.
        return 600 <= orderStatus;
    }

    @Override
    public void goPhoneProtectExplainPage() {
        // Opens a fixed page through SchemeRouter; the Uri builder adds no parameters.
        SchemeRouter.open(Uri.parse("https://h5.example/phone-protect-explain").buildUpon().build().toString());
    }

    @Override
    public void onChangePhoneNum() {
        // The change dialog returns a new number; a loading dialog is then shown and
        // changeBindPhone runs, and the callback dismisses loading on either outcome.
        PhoneNumberChangeDialog.OnPhoneNumberListener onPhoneNumberListener = new PhoneNumberChangeDialog.OnPhoneNumberListener() {
            @Override
            public void onPhoneNumberChanged(final String phoneNumber) {
                ChangePhoneCallback callback = new ChangePhoneCallback() {
                    @Override
                    public void onChangeSuccess(NumProtectChangePhoneEntity entity) {
                        if (DialogManager.isLoadingShowing()) {
                            DialogManager.dismissLoading();
                        }
                        Tracker2.EventBuilder.create("soda_c_x_order_changephone_ck"
                                , getScopeContext())
                                .addParam("order_id", orderId)
                                .addParam("order_status", orderStatus)
                                .addParam("is_change", 1)
                                .addParam("change_number", phoneNumber)
                                .build().track();
                        ToastUtil2.showWarning(getContext(), ResourceUtil.getString(R.string.customer_phone_num_protect_update_success));
                        // On success the new number becomes the saved bind phone, and the returned
                        // session data is stored in OrderService and, if an order is bound, in
                        // orderDetail.
                        PhoneProtectionHelper.saveBindPhone(phoneNumber);
                        ManagerRegistry.getService(OrderService.class).updateStatus(orderId, entity.riderSessionData, entity.shopSessionData);
                        if (orderDetail != null) {
                            orderDetail.shopSessionData = entity.shopSessionData;
                            orderDetail.riderSessionData = entity.riderSessionData;
                        }
                    }

                    @Override
                    public void onChangeFailure() {
                        if (DialogManager.isLoadingShowing()) {
                            DialogManager.dismissLoading();
                        }
                        // Failure tracks is_change 0 with an empty change_number and saves no bind
                        // phone.
                        Tracker2.EventBuilder.create("soda_c_x_order_changephone_ck"
                                , getScopeContext())
                                .addParam("order_id", orderId)
                                .addParam("order_status", orderStatus)
                                .addParam("is_change", 0)
                                .addParam("change_number", "")
                                .build().track();
                        ToastUtil2.showWarning(getContext(), ResourceUtil.getString(R.string.customer_phone_num_protect_update_failure));
                        ErrorTracker.builder("soda_c_data_exceptions")
                                .setModule("num_protect")
                                .setErrorLevel("error")
                                .setErrorType("fail")
                                .setErrorMsg("onChangePhoneNum()->onChangeFailure()").build().report();
                    }
                };
                DialogManager.showLoading(getScopeContext().getNavigator(), ResourceUtil.getString(R.string.loading_title));
                PhoneProtectionHelper.changeBindPhone(getScopeContext(), phoneNumber, orderId, callback);
            }
        };
        getLogicView().showChangePhoneDialog(ResourceUtil.getString(R.string.customer_phone_num_protect_confirm_change), onPhoneNumberListener);
    }

    /**
     * Shows a loading dialog and pre-calls the rider when showType is 2, or the shop for any other
     * value, passing the order id, the phone from OneSdkUtil and the session data; the listener
     * dismisses loading on either outcome.
     */
    @Override
    public void callWithProtection(final int showType, final String bindPhone,
                                        final String sessionData, final String fallbackPhone) {
        PhoneResultListener listener = new PhoneResultListener() {
            @Override
            public void onSuccess(CallResultModel model) {
                if (DialogManager.isLoadingShowing()) {
                    DialogManager.dismissLoading();
                }
                // bindPhone is saved only after a successful pre-call, and the number dialled is
                // the one the result carries.
                PhoneProtectionHelper.saveBindPhone(bindPhone);
                CustomerSystemUtil.dial(getContext(), model.phone);
            }

            @Override
            public void onFailure(CallResultModel model) {
                if (DialogManager.isLoadingShowing()) {
                    DialogManager.dismissLoading();
                }
                // Failure dials fallbackPhone only when it is non-empty, then reports the result
                // model.
                if (!TextUtils.isEmpty(fallbackPhone)) {
                    CustomerSystemUtil.dial(getContext(), fallbackPhone);
                }
                ErrorTracker.builder("soda_c_data_exceptions")
                        .setModule("num_protect")
                        .setErrorLevel("error")
                        .setErrorType("fail")
                        .setErrorMsg("CallResultModel:" + model.toString()).build().report();
            }
        };

        String bizOdrStr = OneSdkUtil.getPhone();
        DialogManager.showLoading(getScopeContext().getNavigator(), ResourceUtil.getString(R.string.loading_title));
        if (2 == showType) {
            PhoneProtectionHelper.preCallForRider(getScopeContext(), orderId, bizOdrStr, sessionData, listener);
        } else {
            PhoneProtectionHelper.preCallForShop(getScopeContext(), orderId, bizOdrStr, sessionData, listener);
        }
    }

    /**
     * Rebinds the user's number first and calls only once fresh session data comes back. Type 2
     * calls the rider and 1 the shop with the matching session data; other values only store it.
     * The call starts before the data is written to OrderService and orderDetail. Failure reports
     * and makes no call.
     */
    @Override
    public void changeBindPhoneAndCall(final int type, final String phone, final String fallbackPhone) {
        ChangePhoneCallback callback = new ChangePhoneCallback() {
            @Override
            public void onChangeSuccess(NumProtectChangePhoneEntity entity) {
                if (DialogManager.isLoadingShowing()) {
                    DialogManager.dismissLoading();
                }
                if (2 == type) {
                    callWithProtection(2, phone, entity.riderSessionData, fallbackPhone);
                } else if (1 == type) {
                    callWithProtection(1, phone, entity.shopSessionData, fallbackPhone);
                }
                ManagerRegistry.getService(OrderService.class).updateStatus(orderId, entity.riderSessionData, entity.shopSessionData);
                if (orderDetail != null) {
                    orderDetail.shopSessionData = entity.shopSessionData;
                    orderDetail.riderSessionData = entity.riderSessionData;
                }
            }

            @Override
            public void onChangeFailure() {
                if (DialogManager.isLoadingShowing()) {
                    DialogManager.dismissLoading();
                }
                ErrorTracker.builder("soda_c_data_exceptions")
                        .setModule("num_protect")
                        .setErrorLevel("error")
                        .setErrorType("fail")
                        .setErrorMsg("showNumProtectTipDialog()->ChangeNum()->onChangeFailure()").build().report();
            }
        };

        DialogManager.showLoading(getScopeContext().getNavigator(), ResourceUtil.getString(R.string.loading_title));
        PhoneProtectionHelper.changeBindPhone(getScopeContext(), phone, orderId, callback);
    }

    /**
     * Answers only the first question of commentQuestionList; itemPosition is sent as given.
     */
    @Override
    public void submitAnswer(int itemPosition) {
        // With no usable first question it dismisses the loading dialog, which this method does
        // not show, and sends nothing.
        if (orderDetail.commentQuestionList == null || orderDetail.commentQuestionList.isEmpty()
                || orderDetail.commentQuestionList.get(0) == null) {
            DialogManager.dismissLoading();
            return;
        }
        CustomerRpcFactory.getService().submitAnswer(orderDetail.orderId
                , orderDetail.commentQuestionList.get(0).questionId
                , itemPosition
                , new RpcCallback() {
            @Override
            public void onRpcSuccess(Object result, long error) {
                onAnswerSubmitted((EvaluateResultEntity) result, error);
            }

            @Override
            public void onRpcFailure(SFRpcException failureInfo) {
                // Failure dismisses loading after the base handling.
                super.onRpcFailure(failureInfo);
                DialogManager.dismissLoading();
            }

            // Finds the answered item so the view can add its icon and text. commentDetail's first
            // question is checked; commentQuestionList's first question is used only when
            // commentDetail is null, empty or its first questionId differs. The first matching
            // questionItemId adds one option and returns; no match adds nothing.
            public void onAnswerSubmitted(EvaluateResultEntity obj, long error) {
                if (orderDetail.commentDetail != null && !orderDetail.commentDetail.isEmpty()
                        && orderDetail.commentDetail.get(0).questionId == obj.questionId) {
                    for (EvaluateQuestionnaireEntity.QuestionItemBean item : orderDetail.commentDetail.get(0).questionItems) {
                        if (item.questionItemId == obj.questionItemId) {
                            getLogicView().addQuestionOption(new OrderQuestionnaireModel.QuestionOption(item.questionItemIcon, item.questionItemContent, obj.questionItemId));
                            return;
                        }
                    }
                } else if (orderDetail.commentQuestionList != null && !orderDetail.commentQuestionList.isEmpty()
                        && orderDetail.commentQuestionList.get(0).questionId == obj.questionId) {
                    for (EvaluateQuestionnaireEntity.QuestionItemBean item : orderDetail.commentQuestionList.get(0).questionItems) {
                        if (item.questionItemId == obj.questionItemId) {
                            getLogicView().addQuestionOption(new OrderQuestionnaireModel.QuestionOption(item.questionItemIcon, item.questionItemContent, obj.questionItemId));
                            return;
                        }
                    }
                }
            }
        });
    }

    private void goWebPage(String url) {
        // Null or empty urls are ignored, so a type 2 block layer without a url only closes.
        if (!TextUtils.isEmpty(url)) {
            PageRouter.getInstance().path("webPage").putExtra("url", url).open();
        }
    }

    private void showExitDialog() {
        // The single button runs onRefresh; with no bound order orderStatus is still -200, so the
        // page finishes unless the view reports it is showing.
        DialogHelper2.showOrderInfoFailureDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onSingle() {
                super.onSingle();
                onRefresh();
            }
        });
    }

    private void showBlockLayer(OrderDetailInfoEntity order) {
        // The flag is set before the checks, so only the first call after a reset can display; a
        // non-inner entry uses it up without showing anything.
        if (hasShownBlockLayer) {
            return;
        }
        hasShownBlockLayer = true;
        if (from != FROM_INNER_JUMP || order == null || order.blockLayer == null) {
            return;
        }
        getLogicView().showBlockImage(order.blockLayer.img);
    }

    private void updateGuaranteeCard() {
        // The guarantee section is shown only for a virtual model; otherwise its item is removed,
        // so a later non-virtual update clears an earlier card.
        if (guaranteeModel == null || !guaranteeModel.isVirtual()) {
            guaranteeManager.removeItem();
            return;
        }
        guaranteeManager.setItem(guaranteeModel);
    }

    private void showByStatus(int status) {
        // At status 600 the questionnaire model, if commentStatus allowed one, goes into
        // blockLayerManager; other statuses leave that section as it was.
        if (status == 600) {
            if (commentModel != null) {
                blockLayerManager.setItem(commentModel);
            }
        }
        // onCode result 1 clears the cards and uses the full-height layout, 2 and 3 ask the view
        // to show that many cards, and anything else uses the normal layout.
        switch (statusJudge.onCode(status)) {
            case 1:
                getLogicView().clearCards();
                showCenteredCards();
                break;
            case 2:
                showCardsWithCount2();
                break;
            case 3:
                showCardsWithCount3();
                break;
            default:
                showNormalCards();
                break;
        }
    }

    private void showNormalCards() {
        getLogicView().setHeaderModel(headerModel);
        cardManager.setItem(cardModel);
        // The three detail sections appear only when OrderCancelRules.isNonZeroStatus accepts the
        // status, and the banner only for a cancelable status whose model has a url.
        if (OrderCancelRules.isNonZeroStatus(orderStatus)) {
            questionManager.setItem(questionModel);
            sessionManager.setItem(sessionModel);
            footerManager.setItem(footerModel);
        }
        if (OrderCancelRules.isCancelableStatus(orderStatus)
                && bannerModel.hasUrl()) {
            cancelManager.setItem(bannerModel);
        }
        // Example: contentHeight 300 and alertHeight 40 give 340; with a nonzero status and dip2px
        // returning 108 the sheet height is 448, while the map bottom padding stays 340 because it
        // leaves out the offset.
        int cardHeight = cardModel.contentHeight + headerModel.alertHeight;

        if (orderStatus != 0) {
            cardHeight += UiUtils.dip2px(getContext(), bottomOffset);
        }
        updateBannerOffset(cardModel.contentHeight + headerModel.alertHeight);
        getLogicView().setContentHeight(cardHeight);
    }

    private void showCenteredCards() {
        getLogicView().setHeaderModel(headerModel);
        cardManager.setItem(cardModel);
        if (OrderCancelRules.isNonZeroStatus(orderStatus)) {
            questionManager.setItem(questionModel);
            sessionManager.setItem(sessionModel);
            footerManager.setItem(footerModel);
        }
        if (OrderCancelRules.isCancelableStatus(orderStatus)
                && bannerModel.hasUrl()) {
            cancelManager.setItem(bannerModel);
        }
        // Map padding still uses card plus alert height, but the sheet takes screen height minus
        // status bar and the dp offset, for example 1920 - 60 - 108 = 1752.
        updateBannerOffset(cardModel.contentHeight + headerModel.alertHeight);
        int contentHeight = CustomerSystemUtil.getScreenHeight(getContext()) - CustomerSystemUtil.getStatusBarHeight(getContext());
        contentHeight -= UiUtils.dip2px(getContext(), bottomOffset);
        getLogicView().setContentHeight(contentHeight);
    }

    private void showCardsWithCount2() {
        // Only the map padding is set here; section items are left to the view's showCards.
        updateBannerOffset(cardModel.contentHeight + headerModel.alertHeight);
        getLogicView().showCards(2);
    }

    private void showCardsWithCount3() {
        updateBannerOffset(cardModel.contentHeight + headerModel.alertHeight);
        getLogicView().showCards(3);
    }

    @Override
    public void showCardCount(int count) {
        // Count 3 clears and uses the full-height layout, count 2 the card-height layout, and
        // other counts do nothing; unlike showByStatus, neither path sends map padding.
        switch (count) {
            case 3:
                getLogicView().clearCards();
                showPaidCenteredCards();
                break;
            case 2:
                showPaidCards();
                break;
            default:
                break;
        }
    }

    /**
     * Same section and height rules as showNormalCards, without the map padding event.
     */
    private void showPaidCards() {
        getLogicView().setHeaderModel(headerModel);
        cardManager.setItem(cardModel);
        if (OrderCancelRules.isNonZeroStatus(orderStatus)) {
            questionManager.setItem(questionModel);
            sessionManager.setItem(sessionModel);
            footerManager.setItem(footerModel);
        }
        if (OrderCancelRules.isCancelableStatus(orderStatus)
                && bannerModel.hasUrl()) {
            cancelManager.setItem(bannerModel);
        }
        int cardHeight = cardModel.contentHeight + headerModel.alertHeight;

        if (orderStatus != 0) {
            cardHeight += UiUtils.dip2px(getContext(), bottomOffset);
        }
        getLogicView().setContentHeight(cardHeight);
    }

    /**
     * Same sections and full-height rule as showCenteredCards, without the map padding event.
     */
    private void showPaidCenteredCards() {
        getLogicView().setHeaderModel(headerModel);
        cardManager.setItem(cardModel);
        if (OrderCancelRules.isNonZeroStatus(orderStatus)) {
            questionManager.setItem(questionModel);
            sessionManager.setItem(sessionModel);
            footerManager.setItem(footerModel);
        }
        if (OrderCancelRules.isCancelableStatus(orderStatus)
                && bannerModel.hasUrl()) {
            cancelManager.setItem(bannerModel);
        }
        int contentHeight = CustomerSystemUtil.getScreenHeight(getContext()) - CustomerSystemUtil.getStatusBarHeight(getContext());
        contentHeight -= UiUtils.dip2px(getContext(), bottomOffset);
        getLogicView().setContentHeight(contentHeight);
    }

    private void updateBannerOffset(int bottom) {
        // Skipped unless the scope is active, so an inactive page sends no map events; the same
        // mapModel instance is changed and dispatched each time.
        if (getScopeContext().getLiveHandler().isActive()) {
            // Top, left and right all take the customer_20px dimension; bottom is the card height
            // passed in.
            int margin = (int) getContext().getResources().getDimension(R.dimen.customer_20px);
            mapModel.top = margin;
            mapModel.left = margin;
            mapModel.right = margin;
            mapModel.bottom = bottom;
            EventBus2.get(MapEventRepo.class).dispatchEvent(mapModel);
        }
    }

    /**
     * Each factory stores its model in the field as well as returning it.
     */
    private OrderAlertModel createHeaderModel(OrderDetailInfoEntity data) {
        headerModel = new OrderAlertModel(getContext(), data);
        return headerModel;
    }

    private OrderCardInfoRvModel createCardModel(OrderDetailInfoEntity data) {
        cardModel = new OrderCardInfoRvModel(getContext(), data);
        return cardModel;
    }

    private OrderVirtualStatusModel createGuaranteeModel(OrderDetailInfoEntity data) {
        guaranteeModel = new OrderVirtualStatusModel(data);
        return guaranteeModel;
    }

    private OrderDetailModel createQuestionModel(OrderDetailInfoEntity data) {
        questionModel = new OrderDetailModel(data);
        return questionModel;
    }

    private OrderBannerModel createBannerModel(OrderDetailInfoEntity data) {
        bannerModel = new OrderBannerModel(data);
        return bannerModel;
    }

    private DeliveryAddressModel createSessionModel(OrderDetailInfoEntity data) {
        sessionModel = new DeliveryAddressModel(data);
        return sessionModel;
    }

    private OrderInfoModel createFooterModel(OrderDetailInfoEntity data) {
        footerModel = new OrderInfoModel(getContext(), data);
        return footerModel;
    }

    private OrderQuestionnaireModel createCommentModel(OrderDetailInfoEntity data) {
        // A commentStatus below 1, for example 0, yields null, which clears commentModel in
        // bindModels and keeps showByStatus from setting a questionnaire item.
        if (data.commentStatus < 1) {
            return null;
        }
        commentModel = new OrderQuestionnaireModel(data);
        return commentModel;
    }

    /**
     * Short form that passes a null category.
     */
    private BusinessLog.LogBuilder createTracker(String event) {
        return createTracker(event, null);
    }

    /**
     * Unlike the inline logs, this builder sets no module and names the id param mOrderId; callers
     * still have to call build().send().
     */
    private BusinessLog.LogBuilder createTracker(String event, @Nullable String category) {
        return BusinessLog.LogBuilder.create()
                .tag(TAG)
                .event(event)
                .category(category)
                .param("mOrderId", orderId);
    }
}
