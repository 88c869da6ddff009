/*
 * Loads the user's history orders page by page and shows them in two sections, ongoing and
 * completed, each built from a header manager and a list manager. onCreate creates the repo and
 * sends the first request, and the first onResume subscribes orderListSubscriber to the repo. Each
 * successful resource goes to handleOrderListResult, which fills the sections, passes the response
 * to OrderDataInfo and then updates the footer or empty view. Every later request reuses the time
 * mode and page number held in OrderDataInfo.
 */
package com.didi.order.component.orderlist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.order.binder.model.HistoryOrderListHeaderRVModel;
import com.didi.order.binder.model.HistoryOrderListItemRvModel;
import com.didi.order.manager.HistoryOrderListRepo;
import com.didi.soda.customer.R;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.HistoryOrderListEntity;
import com.didi.soda.customer.rpc.entity.HistoryOrderListItemEntity;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends Contract.AbsOrderListPresenter {

    private HistoryOrderListRepo historyRepo;
    private OrderDataInfo orderDataInfo;

    private ChildDataListManager<HistoryOrderListItemRvModel> waitingListManager;
    private ChildDataItemManager<HistoryOrderListHeaderRVModel> waitingHeaderManager;
    private ChildDataItemManager<HistoryOrderListHeaderRVModel> doneHeaderManager;
    private ChildDataListManager<HistoryOrderListItemRvModel> doneListManager;

    /**
     * Ensures the repo is subscribed on the first resume only, not on every resume.
     */
    private boolean firstLoad = true;
    /**
     * These lists mirror the rows handed to the list managers, so a row model can be found by
     * order id when it is deleted.
     */
    private List<HistoryOrderListItemRvModel> waitingItems = new ArrayList<>();
    private List<HistoryOrderListItemRvModel> doneItems = new ArrayList<>();

    private CustomerRpcService orderService = CustomerRpcFactory.getService();


    @Override
    public void initDataManagers() {
        // Each section has a single-item manager for its header and a list manager for its rows,
        // so a header can be removed without touching the rows.
        waitingHeaderManager = createChildDataItemManager();
        waitingListManager = createChildDataListManager();
        doneHeaderManager = createChildDataItemManager();
        doneListManager = createChildDataListManager();

        addDataManagers(waitingHeaderManager, waitingListManager, doneHeaderManager, doneListManager);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The loading view stays until the subscriber shows the feed or an error view.
        getLogicView().showLoadingView();
        loadFirstPage();
    }

    @Override
    void goBack() {
        getScopeContext().getNavigator().finish();
    }

    @Override
    void exitPage() {
        getScopeContext().getNavigator().finish();
    }

    @Override
    public void onItemDelete(String orderId) {
        // The delete request is sent only after the user confirms it in a dialog.
        confirmDelete(orderId);
    }

    @Override
    public void onItemClicked(String orderId) {
        // Opens the page routed at orderPage, passing the id under the orderid key.
        PageRouter.getInstance()
                .path("orderPage")
                .putString("orderid", orderId)
                .open();
    }

    @Override
    public String getFooterTxt() {
        // Returns the nextText of the most recent response; before any response has been handled
        // it is an empty string.
        return orderDataInfo.getNextMouthDisplayTxt();
    }

    private void confirmDelete(final String orderId) {
        DialogHelper2.showOrderListDeleteDialog(getContext(), getScopeContext().getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();

                // Only a positive answer sends the delete request. onNegative does nothing beyond
                // the base call.
                deleteOrder(orderId);
            }

            @Override
            public void onNegative() {
                super.onNegative();
            }
        });
    }

    private void deleteOrder(final String orderId) {
        orderService.deleteOrder(orderId, new RpcCallback<Object>() {
            @Override
            public void onRpcSuccess(Object response, long hostTimestamp) {
                // Both outcomes dismiss the loading dialog, but the list changes only on success.
                DialogManager.dismissLoading();
                ToastUtil2.showSuccess(getContext(), ResourceUtil.getString(R.string.customer_dialog_delete_success));
                removeOrderItem(orderId);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                DialogManager.dismissLoading();
                ToastUtil2.showWarning(getContext(), ResourceUtil.getString(R.string.customer_dialog_delete_failure));
            }
        });
    }

    private void removeOrderItem(String orderId) {
        // Only doneItems is searched, so this never removes an ongoing row. When the last done row
        // goes, the done header is removed too, so no empty section remains.
        if(!TextUtils.isEmpty(orderId)) {
            HistoryOrderListItemRvModel model = findOrderModel(doneItems, orderId);
            if(model != null) {
                // The index comes from the list manager, because its rows were added in the same
                // order as doneItems.
                int id = doneListManager.indexOf(model);
                doneListManager.remove(id);
                doneItems.remove(model);
                if(doneItems.size() == 0) {
                    doneHeaderManager.removeItem();
                }
            }
        }
    }

    /**
     * Scans the list in order and returns the first model whose id matches, or null when none
     * does.
     */
    private HistoryOrderListItemRvModel findOrderModel(List<HistoryOrderListItemRvModel> data, @NonNull String orderId) {
        for(HistoryOrderListItemRvModel model : data) {
            if(orderId.equals(model.mOrderId)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // With more data, the request uses the time mode and page number left by the last
        // response; otherwise the footer switches to its no-more state.
        if(orderDataInfo.hasMoreData()) {
            getLogicView().showFooterLoadingView();
            historyRepo.getHistoryOrderList(orderDataInfo.getTimeMode(), orderDataInfo.getPageNum());
        }else {
            getLogicView().showFooterNoMoreView();
        }
    }

    @Override
    void loadCurMouth() {
        // Called by the button of the cur-mouth empty view to request the current time mode and
        // page again.
        historyRepo.getHistoryOrderList(orderDataInfo.getTimeMode(), orderDataInfo.getPageNum());
    }

    @Override
    void reloadFromStart() {
        // After reset, timeMode is empty and pageNum is 0, so the next result rebuilds both
        // sections.
        orderDataInfo.reset();
        historyRepo.getHistoryOrderList(orderDataInfo.getTimeMode(), orderDataInfo.getPageNum());
    }

    @Override
    public void onFooterErrorClicked() {
        super.onFooterErrorClicked();
        // Retries with the paging state unchanged, since a failed response never reaches
        // handleOrderListInfo.
        historyRepo.getHistoryOrderList(orderDataInfo.getTimeMode(), orderDataInfo.getPageNum());
    }

    private void clearWaitingSection() {
        // The manager and the mirror list are cleared together so that later lookups by id match
        // what is on screen.
        waitingHeaderManager.removeItem();
        waitingListManager.clear();
        waitingItems.clear();
    }

    private void clearDoneSection() {
        doneHeaderManager.removeItem();
        doneListManager.clear();
        doneItems.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(firstLoad) {
            firstLoad = false;
            historyRepo.subscribe(getScopeContext(), orderListSubscriber);
        }
    }

    private void loadFirstPage() {
        // A new OrderDataInfo starts with an empty time mode and page 0, which
        // handleOrderListResult treats as a first load.
        orderDataInfo = new OrderDataInfo();
        historyRepo = new HistoryOrderListRepo();
        historyRepo.getHistoryOrderList(orderDataInfo.getTimeMode(), orderDataInfo.getPageNum());
    }

    private void handleOrderListResult(HistoryOrderListEntity listEntity) {
        if(listEntity == null) {
            return;
        }
        // An empty time mode with page 0 marks a first load or a reload after reset. Both sections
        // are cleared, and the ongoing section is rebuilt from this response alone; later pages
        // never add ongoing rows.
        if ((TextUtils.isEmpty(orderDataInfo.getTimeMode()) && orderDataInfo.getPageNum() == 0)) {//first load
            clearWaitingSection();
            clearDoneSection();
            if(listEntity.orderWaiting != null && listEntity.orderWaiting.size() > 0) {

                HistoryOrderListHeaderRVModel headerWaiting = new HistoryOrderListHeaderRVModel(ResourceUtil.getString(R.string.customer_order_list_header_going));
                waitingHeaderManager.setItem(headerWaiting);
                List<HistoryOrderListItemRvModel> itemWaiting = toItemModels(listEntity.orderWaiting, false);
                waitingItems.addAll(itemWaiting);
                waitingListManager.set(itemWaiting);
            }

        }

        // Checks the flag as it stood before this response. The first batch of done rows clears
        // the done section and adds its header; later batches only append. For example, a first
        // batch of 5 done orders gives a header and 5 rows, and a next batch of 3 brings it to 8.
        if(!orderDataInfo.haveDoneData()) {//check have done data first
            if(listEntity.orderDone != null && listEntity.orderDone.size() > 0) {
                clearDoneSection();

                HistoryOrderListHeaderRVModel headerDone = new HistoryOrderListHeaderRVModel(ResourceUtil.getString(R.string.customer_order_list_header_complete));
                doneHeaderManager.setItem(headerDone);
                List<HistoryOrderListItemRvModel> itemDone = toItemModels(listEntity.orderDone, true);
                doneItems.addAll(itemDone);
                doneListManager.addAll(itemDone);
            }
        }else {
            if(listEntity.orderDone != null && listEntity.orderDone.size() > 0) {
                List<HistoryOrderListItemRvModel> itemDone = toItemModels(listEntity.orderDone, true);
                doneItems.addAll(itemDone);
                doneListManager.addAll(itemDone);
            }
        }

        // Paging state is updated only after the rows are placed, so the checks above see the
        // state from before this response.
        orderDataInfo.handleOrderListInfo(listEntity);

        updateFooterState();
    }

    private void updateFooterState() {
        // With no rows seen and no more data, the all-empty view appears and its button leaves the
        // page. If more data exists, the cur-mouth empty view appears, labelled with the next
        // text.
        if(!orderDataInfo.haveDataInFeed()) {
            //view empty
            if(!orderDataInfo.hasMoreData()) {
                getLogicView().showEmptyView(Contract.DataEmptyType.All_EMPTY, ResourceUtil.getString(R.string.customer_order_go_buy));//ALL_EMPTY
            }else {
                getLogicView().showEmptyView(Contract.DataEmptyType.CUR_MOUTH_EMPTY, orderDataInfo.getNextMouthDisplayTxt());//CUR_EMPTY
            }
        }else {
            if(!orderDataInfo.hasMoreData()) {
                getLogicView().showFooterNoMoreView();
            }else {
                // With more data but curMouthHasData false, the footer becomes a load-more prompt
                // showing the next text.
                if(!orderDataInfo.hasCurMouthData()) {
                    getLogicView().setLoadMoreDisplayTxt(orderDataInfo.getNextMouthDisplayTxt());
                }
            }
            // A toast from the response is shown only when the feed already has rows.
            if(!TextUtils.isEmpty(orderDataInfo.getToastDisplayTxt())) {
                ToastUtil2.showWarning(getContext(), orderDataInfo.getToastDisplayTxt());
            }
        }
    }

    /**
     * Builds one row model per entity, all with the same finished flag. Callers pass only
     * non-null, non-empty lists.
     */
    private List<HistoryOrderListItemRvModel> toItemModels(List<HistoryOrderListItemEntity> entityList, boolean isFinish) {
        List<HistoryOrderListItemRvModel> modelList = new ArrayList<>();
        for(HistoryOrderListItemEntity entity : entityList) {
            HistoryOrderListItemRvModel model = new HistoryOrderListItemRvModel(entity);
            model.setFinished(isFinish);
            modelList.add(model);
        }

        return modelList;
    }



    private Action<Resource2<HistoryOrderListEntity>> orderListSubscriber =
            new Action1<Resource2<HistoryOrderListEntity>>() {
                @Override
                public void call(@Nullable Resource2<HistoryOrderListEntity> resource) {
                    // Every update first stops pull-to-refresh and sets the footer to its empty
                    // state; the status then decides what to show.
                    getLogicView().dismissPullToRefresh();
                    getLogicView().showFooterEmptyView();
                    switch (resource.status) {
                        // CHANGE and SUCCESS are handled alike: the feed is made visible and the
                        // data is merged into the sections.
                        case CHANGE:
                        case SUCCESS:
                            getLogicView().setFeedViewVisible();
                            handleOrderListResult(resource.data);
                            break;
                        case ERROR:
                            // If an error arrives before any rows are shown, the whole page
                            // switches to the error view, whose tap reloads from the start. If
                            // rows are already shown, only the footer shows the error.
                            if(!orderDataInfo.haveDataInFeed()) {
                                getLogicView().showErrorView();
                            }else {
                                getLogicView().showFooterErrorView();
                            }
                            break;
                        default:
                            break;

                    }
                }
            };
}
