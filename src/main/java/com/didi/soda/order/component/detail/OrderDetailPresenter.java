/*
 * Loads one order's details by id and shows them as three list items (order info, delivery address
 * and price), each kept in its own child data manager. The id is read from the scope bundle in
 * onCreate. onStart then takes the order from OrderDetailManager's cache or, on a miss, requests
 * it and waits for onceOrderListener. Both paths build the three models from the same entity, push
 * them into the managers and hide the loading state. A null result shows a network error and a
 * failure dialog that leaves the page; refreshData restarts the load from the loading state.
 */
package com.didi.soda.order.component.detail;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.order.action.cancel.OrderDetailManager;
import com.didi.soda.order.binder.model.DeliveryAddressModel;
import com.didi.soda.order.binder.model.OrderDetailModel;
import com.didi.soda.order.binder.model.OrderInfoModel;
import com.didi.soda.router.PageRouter;

/**
 * 描述：com.didi.soda.order.component.detail
 */
class OrderDetailPresenter extends OrderDetailContract.OrderDetailPresenterBase {

    private static final String TAG = "OrderDetailPresenter";

    /**
     * Empty until readBundle runs; Bundle.getString yields null when the orderid key is absent,
     * and that null is then passed on as the lookup id.
     */
    private String orderId = "";

    private ChildDataItemManager<OrderDetailModel> orderInfoManager = null;
    private ChildDataItemManager<DeliveryAddressModel> cardManager = null;
    private ChildDataItemManager<OrderInfoModel> priceManager = null;
    private OrderDetailModel orderInfoItem = null;
    private DeliveryAddressModel cardItem = null;
    private OrderInfoModel priceItem = null;

    /**
     * Last entity shown, whether it came from the cache or the listener; goBusinessHome reads its
     * isDummy flag.
     */
    private OrderDetailInfoEntity orderDetail;


    @Override
    public void onCreate() {
        super.onCreate();
        // Shown before any data is read, so the loading state covers the list from creation until
        // a load succeeds.
        getLogicView().showAbnormal();
        readBundle();
        BusinessLog.LogBuilder.create().module("m-odr|")
                .category("c-state|")
                .tag(TAG)
                .message("onCreate")
                .build().send();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the page repeats the cache lookup or the request.
        loadOrderDetail();
        BusinessLog.LogBuilder.create().module("m-odr|")
                .category("c-state|")
                .tag(TAG)
                .message("onStart")
                .build().send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusinessLog.LogBuilder.create().module("m-odr|")
                .category("c-state|")
                .tag(TAG)
                .message("onDestroy")
                .build().send();
    }

    @Override
    public void initDataManagers() {
        orderInfoManager = createChildDataItemManager();
        cardManager = createChildDataItemManager();
        priceManager = createChildDataItemManager();
        // The managers are added in the order order info, delivery address, price, and
        // refreshItems fills exactly these three.
        addDataManagers(orderInfoManager, cardManager, priceManager);
    }

    private void readBundle() {
        orderId = getScopeContext().getBundle().getString("orderid");
    }

    private void loadOrderDetail() {

        // A cache hit is handled right here; only a miss goes through onceOrderListener.
        orderDetail = EventBus2.get(OrderDetailManager.class).getOrderDetail(orderId);
        if (orderDetail != null) {
            getLogicView().hideAbnormal();
            bindOrderDetail(orderDetail);
            refreshItems();
        } else {
            EventBus2.get(OrderDetailManager.class).requestOrderDetail(getScopeContext(), orderId, onceOrderListener);
        }
    }

    /**
     * Builds all three models from one entity; refreshItems must follow, since this only replaces
     * the fields and does not touch the managers.
     */
    private void bindOrderDetail(OrderDetailInfoEntity entity) {
        orderInfoItem = new OrderDetailModel(entity);
        cardItem = new DeliveryAddressModel(entity);
        priceItem = new OrderInfoModel(getContext(), entity);
    }


    /**
     * Requires initDataManagers to have run first, otherwise the managers are still null.
     */
    private void refreshItems() {
        orderInfoManager.setItem(orderInfoItem);
        cardManager.setItem(cardItem);
        priceManager.setItem(priceItem);
    }

    @Override
    void goBack() {
        // 打点
        BusinessLog.LogBuilder.create()
                .module("m-odr|")
                .category("c-act|")
                .tag(TAG)
                .message("goBack")
                .build().send();
        getScopeContext().getNavigator().finish();
    }

    @Override
    void goBusinessHome() {
        // 打点
        String businessId = "";
        // With no shop info, the shop page opens with an empty shop id and null shop data.
        BusinessInfoEntity businessInfo = null;
        if (null != orderInfoItem && null != orderInfoItem.shopInfo) {
            businessId = orderInfoItem.shopInfo.businessId;
            businessInfo = orderInfoItem.shopInfo;
        }
        // The shop page opens only while no entity is held or its isDummy is 0; for any other
        // isDummy value the click only logs.
        if (orderDetail == null || orderDetail.isDummy == 0) {
            PageRouter.getInstance().path("businessPage").putString("shopid", businessId).putString("orderid", orderId).putExtra("businessdata", businessInfo).open();
        }

        BusinessLog.LogBuilder.create()
                .module("m-odr|")
                .category("c-act|")
                .tag(TAG)
                .message("goBusinessHome")
                .param("orderId", orderId)
                .param("businessId", businessId)
                .build().send();
    }

    // 刷新请求
    @Override
    void refreshData() {
        // 打点
        BusinessLog.LogBuilder.create()
                .module("m-odr|")
                .category("c-act|")
                .tag(TAG)
                .message("refreshData")
                .build().send();
        // The loading state is shown again before reloading. A cache hit hides it at once, while a
        // miss keeps it until the listener answers.
        getLogicView().showAbnormal();
        loadOrderDetail();
    }

    private OrderDetailManager.OnceOrderListener onceOrderListener = new OrderDetailManager.OnceOrderListener() {
        @Override
        public void onOrderLoaded(OrderDetailInfoEntity entity) {
            // A non-null entity goes through the same steps as a cache hit and also becomes the
            // held orderDetail.
            if (null != entity) {
                // 打点
                BusinessLog.LogBuilder.create()
                        .module("m-odr|")
                        .category("c-act|")
                        .tag(TAG)
                        .message("OnceOrderListener-->onOnceOrderListener():data is null")
                        .param("orderId", orderId)
                        .build().send();

                getLogicView().hideAbnormal();

                orderDetail = entity;
                bindOrderDetail(orderDetail);
                refreshItems();
            } else {
                // A null entity is reported as a data exception before the error view and the
                // dialog are shown.
                ErrorTracker.builder("soda_c_data_exceptions")
                        .setModule("order")
                        .setErrorLevel("error")
                        .setErrorType("null")
                        .setErrorMsg("OnceOrderListener->onOnceOrderListener(): OrderDetailInfoEntity is null")
                        .build().report();
                getLogicView().showNetError();
                //获取一次性订单数据失败
                DialogHelper2.showOrderInfoFailureDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {

                    @Override
                    public void onSingle() {
                        super.onSingle();
                        // The dialog's single button closes the page through goBack.
                        goBack();
                    }

                });
            }
        }
    };

}
