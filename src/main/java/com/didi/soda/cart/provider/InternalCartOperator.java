/*
 * Handles add and subtract taps made inside the cart, where the caller already knows the exact
 * mduId of the line, and passes shop and bill maintenance to the CartSelectionOps helper. Both
 * paths follow the same gate order: network, input or cart-data checks, then
 * CartActions.canOperate, plus isWithinCartLimit for adds. Removing the last unit of a line goes
 * through a DialogHelper2 confirmation first: a plain delete, a required-goods warning, or a
 * whole-business delete when that unit is all the bill holds. Changes are posted to the
 * CartAccountRepo from EventBus2 as CartOperator commands with inCart true.
 */
package com.didi.soda.cart.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.INavigator;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.component.shoppingcart.CartOperator;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.ResourceUtils;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.NetworkUtil;
import com.didi.soda.manager.service.ShoppingCartService;

import java.util.List;

class InternalCartOperator implements ShoppingCartService.CartItemOps {
    private static final String TAG = "InternalOperation";

    /**
     * Provides canOperate and isWithinCartLimit, which are checked before any change is posted.
     */
    private ShoppingCartService.CartActions cartOperator;
    /**
     * Receives the shop deletion, sorting and selection calls below unchanged.
     */
    private ShoppingCartService.CartSelectionOps billManager;

    InternalCartOperator(ShoppingCartService.CartActions cartOperator,
            ShoppingCartService.CartSelectionOps cartHelper) {
        this.cartOperator = cartOperator;
        this.billManager = cartHelper;
    }

    /**
     * goodsId is only used to find the item and work out its business status. The given mduId
     * picks the line, so multi-sku items can be reduced here, unlike on the off-cart path.
     */
    @Override
    public void subtractGoods(final Context ctx, final ScopeContext scopeContext, String goodsId, final String mduId) {
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }
        // With no cart data loaded there is nothing to reduce; the attempt is reported and
        // dropped.
        if (!ResourceUtils.hasData(EventBus2.get(CartAccountRepo.class).getValue())) {
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .addParam("operator", CartOperator.OperatorType.SUBTRACT)
                    .build().report();
            return;
        }
        //删除
        Logger2.info(TAG, "InternalOperation-subtractCart " + " goodsId=[" + goodsId + "],mduId=[" + mduId + "]");
        BusinessAccountBillListEntity cartListInfo = EventBus2.get(CartAccountRepo.class).getValue().data;
        GoodsItemEntity itemEntity = BillHelper.findItemInBills(cartListInfo, goodsId);
        // A goodsId not found in any bill is reported along with the cart's text.
        if (itemEntity == null){
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .addParam("operator", CartOperator.OperatorType.SUBTRACT)
                    .setErrorMsg(cartListInfo.toString())
                    .build().report();
            return;
        }
        BusinessAccountBillEntity billEntity = BillHelper.findBillByBusinessId(itemEntity.businessId, cartListInfo);
        BusinessStatus status = BusinessStatus.fromBillEntity(billEntity);
        if (cartOperator.canOperate(ctx, itemEntity, status)) {
            checkDeleteOrSubtract(ctx, scopeContext, itemEntity.businessId, mduId);
        }
    }

    /**
     * Adds one unit to a cart line identified by mduId. No start point is passed, so the builder
     * gets no animation origin.
     */
    @Override
    public void addGoods(final Context context, final ScopeContext scopeContext, GoodsItemEntity itemEntity, final String mduId, final BusinessStatus businessStatus) {
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }
        // Both a null item and an empty mduId are rejected. The error message names the null item
        // first, then the empty mduId.
        if (itemEntity == null || TextUtils.isEmpty(mduId)) {
            String errorMsg = itemEntity == null
                    ? "itemEntity is null"
                    : TextUtils.isEmpty(mduId)
                            ? "mduId is null"
                            : itemEntity.toString();
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .addParam("operator", CartOperator.OperatorType.ADD)
                    .setErrorMsg(errorMsg)
                    .build().report();
            ToastHelper2.showLongToast(context,
                    context.getResources().getString(R.string.customer_goods_cannot_buy),
                    0);
            return;
        }
        Logger2.info(TAG, "InternalOperation-addCart " + " itemEntity=[" + itemEntity.toString() + "],mduId=[" + mduId + "]");
        //加菜
        if (cartOperator.canOperate(context, itemEntity, businessStatus)) {
            // Requires mduId to match one of the item's skus, since skuId is read straight from
            // the lookup result.
            String skuId = itemEntity.getSkuByMduId(mduId).skuId;
            if (cartOperator.isWithinCartLimit(context, mduId, itemEntity.businessId)) {
                EventBus2.get(CartAccountRepo.class).addGoods(
                        new CartOperator.Builder()
                                .setType(CartOperator.OperatorType.ADD)
                                .setItemEntity(itemEntity)
                                .setBusinessId(itemEntity.businessId)
                                .setItemId(itemEntity.goodsId)
                                .setSkuId(skuId)
                                .setMduId(mduId)
                                .setInCart(true)
                                .setScopeContext(scopeContext)
                                .build());
            }
        }
    }

    /**
     * Decides whether a subtract inside the cart goes through directly, asks to confirm a line
     * delete, or asks to confirm deleting the whole business.
     */
    private void checkDeleteOrSubtract(@NonNull final Context ctx, @NonNull final ScopeContext scopeContext, final String businessId, final String mduId) {
        Logger2.info(TAG, "InternalOperation-checkDeleteOrSubtract " + " businessId=[" + businessId + "],mduId=[" + mduId + "]");
        BusinessAccountBillEntity billEntity = BillHelper.findBillByBusinessId(businessId, EventBus2.get(CartAccountRepo.class).getValue().data);
        GoodsItemEntity existGoods = BillHelper.findItemByMduId(billEntity, mduId);
        // This test is false only when the line is the single unit of the bill's only single-sku
        // item. In that case the whole business is offered for deletion.
        if (existGoods == null || existGoods.skus.size() != 1 || existGoods.getSkuByMduId(mduId).amount != 1 || billEntity.items.size() != 1) {
            // At amount 1 the subtract would remove the line while other lines remain, so the user
            // confirms first. Any other amount, or a line not found, is subtracted at once.
            if (existGoods != null && existGoods.getSkuByMduId(mduId).amount == 1) {
                int skuTotal = BillHelper.countSkus(billEntity);
                int requiredTotal = 0;
                for (GoodsItemEntity goodsItem : billEntity.items) {
                    // requiredTotal counts the sku entries of required items, not their
                    // quantities. For example, a required item with two skus adds 2 no matter how
                    // many units are in the cart.
                    requiredTotal = goodsItem.isRequiredGoods() ? requiredTotal + goodsItem.skus.size() : requiredTotal;
                }
                // The stronger warning appears only when the item is required, the bill has other
                // skus, and this is the only required sku. For example, required A plus optional B
                // gives requiredTotal 1 and shows the warning; if B were also required,
                // requiredTotal would be 2 and the plain delete dialog would show instead.
                if (existGoods.isRequiredGoods() && skuTotal > 1 && requiredTotal == 1) {
                    showDeleteRequiredGoodsDialog(ctx, scopeContext, businessId, mduId);
                } else {
                    showDeleteGoodsDialog(ctx, scopeContext, businessId, mduId);
                }
            } else {
                EventBus2.get(CartAccountRepo.class).subtractGoods(new CartOperator.Builder()
                        .setType(CartOperator.OperatorType.SUBTRACT)
                        .setMduId(mduId)
                        .setBusinessId(businessId)
                        .setScopeContext(scopeContext)
                        .setInCart(true)
                        .build());
            }
        } else {
            // The navigator comes from the scope context, since the business dialog takes an
            // INavigator rather than the scope.
            showDeleteBusinessDialog(ctx, scopeContext.getNavigator(), businessId);
        }
    }

    /**
     * On confirm, subtracts the last unit and tracks is_delete 1. On cancel, the cart is left
     * unchanged and only is_delete 0 is tracked.
     */
    private void showDeleteRequiredGoodsDialog(@NonNull Context ctx, @NonNull final ScopeContext scopeContext, final String businessId,
            final String mduId) {
        DialogHelper2.showRemoveRequiredGoodsDialog(ctx, scopeContext.getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                EventBus2.get(CartAccountRepo.class).subtractGoods(new CartOperator.Builder()
                        .setType(CartOperator.OperatorType.SUBTRACT)
                        .setMduId(mduId)
                        .setBusinessId(businessId)
                        .setScopeContext(scopeContext)
                        .setInCart(true)
                        .build());
                Tracker2.EventBuilder.create("soda_c_x_maxcart_mustitem_delete_ck", scopeContext)
                        .addParam("is_delete", 1)
                        .build()
                        .track();

            }

            @Override
            public void onNegative() {
                super.onNegative();
                Tracker2.EventBuilder.create("soda_c_x_maxcart_mustitem_delete_ck", scopeContext)
                        .addParam("is_delete", 0)
                        .build()
                        .track();
            }
        });
    }

    /**
     * Only the positive button is handled; dismissing the dialog leaves the line in the cart.
     */
    private void showDeleteGoodsDialog(Context ctx, @NonNull final ScopeContext scopeContext, final String businessId, final String mduId) {
        Logger2.info(TAG, "InternalOperation-showDeleteGoodsDialog " + " businessId=[" + businessId + "],mduId=[" + mduId + "]");
        DialogHelper2.showDeleteConfirmDialog(ctx, scopeContext.getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                EventBus2.get(CartAccountRepo.class).subtractGoods(new CartOperator.Builder()
                        .setType(CartOperator.OperatorType.SUBTRACT)
                        .setMduId(mduId)
                        .setBusinessId(businessId)
                        .setScopeContext(scopeContext)
                        .setInCart(true)
                        .build());
            }
        });
    }

    /**
     * Package-private, unlike the other dialogs. Confirming deletes the whole business entry
     * through the repo rather than subtracting a unit.
     */
    void showDeleteBusinessDialog(@NonNull Context ctx, @NonNull final INavigator navigator, final String businessId) {
        Logger2.info(TAG, "InternalOperation-showDeleteBusinessDialog " + " businessId=[" + businessId + "]");
        DialogHelper2.showDeleteConfirmTitleDialog(ctx, navigator, new BaseDialogPage.DialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                EventBus2.get(CartAccountRepo.class).deleteBusiness(businessId);
            }
        });
    }


    /**
     * The shop and bill methods from here on pass their arguments straight to billManager with no
     * checks.
     */
    @Override
    public void deleteShop(String businessId) {
        billManager.deleteShop(businessId);
    }

    @Override
    public void deleteShops(List<String> businessIdList) {
        billManager.deleteShops(businessIdList);
    }

    @Override
    public void deleteGoods(List<String> businessIdList) {
        billManager.deleteGoods(businessIdList);
    }

    @Override
    public void sortBills(
            @NonNull String businessId,
            @NonNull List<BusinessAccountBillParam> paramList,
            CalculateConfig calculateConfig, ScopeContext scopeContext) {
        billManager.sortBills(businessId, paramList, calculateConfig, scopeContext);
    }

    @Override
    public void selectWithSource(String businessId, String source) {
        billManager.selectWithSource(businessId, source);
    }
}
