/*
 * Lets the user edit the order remark for one shop's bill in the shopping cart. On create it reads
 * the cart's bill list from the cart service and picks the bill whose business id matches the
 * page's "shopid" argument. It then shows that bill's current remark and subscribes to remark tags
 * before requesting them. Saving writes the new text into the bill and stores the whole list back
 * in the cart service. Every user action also sends a business log entry and tracking events.
 */
package com.didi.soda.customer.pages.remark;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.RemarkTagsRepo;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.RemarkTagsEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;

public class RemarkPresenter extends RemarkContract.Presenter {
    private final static String TAG = "RemarkPresenter";

    /**
     * The cart service, bill list and selected bill are set in initData; updateRemark relies on
     * bill being an element of billList, so the edit lands inside the list it stores back.
     */
    private ShoppingCartService billManager;
    private BusinessAccountBillEntity bill;
    private BusinessAccountBillListEntity billList;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        ScopeContext context = getScopeContext();
        billManager = ManagerRegistry.getService(ShoppingCartService.class);

        billList = billManager.getBill().data;
        // With no bill list in the cart there is nothing to edit, so the page closes without
        // saving.
        if (billList == null) {
            exit(false);
        } else {
            String id = context.getBundle().getString("shopid");
            bill = BillHelper.findBillByBusinessId(id, billList);
            getLogicView().showRemark(bill.remark);
            RemarkTagsRepo tagsRepo = EventBus2.get(RemarkTagsRepo.class);
            // The subscription is tied to this presenter's scope context and is registered before
            // loadRemarkTags starts the request; each Resource2 delivered is handed to
            // handleRemarkTags.
            tagsRepo.subscribe(context, new Action1() {
                @Override
                public void call(@Nullable Object o) {
                    handleRemarkTags((Resource2<RemarkTagsEntity>) o);
                }
            });
            tagsRepo.loadRemarkTags();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 曝光埋点
        Tracker2.EventBuilder.create("soda_c_x_comment_common_sw", getScopeContext())
                .addCommonParams()
                .build().track();
    }

    @Override
    public void refresh() {
        // 返回
        Tracker2.EventBuilder.create("soda_c_x_comment_return_ck", getScopeContext())
                .build().track();
    }

    @Override
    void onRemarkEditClick() {
        newTrack("onRemarkEditTextClick", "c-act|")
                .build().send();
        // 备注点击埋点
        Tracker2.EventBuilder.create("soda_c_x_comment_labelselect_ck", getScopeContext())
                .build().track();
    }

    @Override
    public void exit(boolean saveChange) {
        if (saveChange) {
            // refresh only sends the return-click tracking event, so saveChange true adds that
            // event and persists nothing.
            refresh();
        }

        newTrack("goBack", "c-act|")
                .build().send();

        ScopeContext context = getScopeContext();
        context.getNavigator().finish();
    }

    @Override
    public void updateRemark(@NonNull String text) {
        newTrack("updateCartItemRemark", "c-act|")
                .build().send();
        //完成 Tracker2事件埋点
        Tracker2.EventBuilder.create("soda_c_x_comment_finish_ck", getScopeContext())
                .build().track();
        if (bill != null) {
            // The remark is set on the bill object held inside billList, then the whole list is
            // stored again so the cart service holds the edited remark.
            bill.remark = text;
            billManager.setBill(Resource2.fromData(billList));
            exit(false);
        } else {
            Logger2.error(TAG, "updateCartItemRemark --> BusinessAccountBillEntity == null ");
        }
    }

    private BusinessLog.LogBuilder newTrack(String method, @Nullable String prefix) {
        return BusinessLog.LogBuilder.create()
                .tag(TAG)
                .event(method)
                .category(prefix);
    }

    /**
     * SUCCESS and CHANGE both render the tag list when data is present; ERROR is only logged, and
     * any other status or a null resource leaves the view unchanged.
     */
    private void handleRemarkTags(@Nullable Resource2<RemarkTagsEntity> resource) {
        if (resource == null) return;
        switch (resource.status) {
            case SUCCESS:
            case CHANGE:
                if (resource.data != null) {
                    getLogicView().showRemarkTags(resource.data.remarkTags);
                }
                break;
            case ERROR:
                Logger2.error(TAG, "Remark action error, msg: " + resource.message);
                break;
            default:
                break;
        }
    }
}
