/*
 * Handles add and subtract taps on goods shown outside the cart page, and passes shop and bill
 * maintenance calls on to the CartSelectionOps helper. Each cart-changing path runs the same gates
 * in order: network check, input validation, then CartActions.canOperate for the item's business.
 * Only after these does it post an ADD or SUBTRACT CartOperator, or a business delete, to the
 * CartAccountRepo taken from EventBus2. An add first resolves the mduId from the sku and its
 * preferences, and opens a specification dialog when the item has several skus or any preferences.
 * A subtract reads the current cart from the repo and refuses multi-sku items with a toast.
 */
package com.didi.soda.cart.provider;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.cart.component.spec2.SpecificationDialog;
import com.didi.soda.cart.component.spec.SpecificationBottomDialog;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.component.shoppingcart.CartOperator;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.ResourceUtils;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.AttrInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.PreferInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.NetworkUtil;
import com.didi.soda.manager.service.ShoppingCartService;

import java.util.List;

class ExternalCartOperator implements ShoppingCartService.CartAnimationOps {
    private static final String TAG = "ExternalOperation";
    /**
     * Supplies the canOperate and isWithinCartLimit checks that every add and subtract must pass
     * before anything is posted.
     */
    private ShoppingCartService.CartActions cartOperator;
    /**
     * Receives the shop deletion, sorting and selection calls below unchanged.
     */
    private ShoppingCartService.CartSelectionOps billManager;
    /**
     * Holds the dialog most recently built by showSpecificationDialog, so that its confirm
     * listener can close it after a successful add. Each new dialog replaces it.
     */
    private SpecificationDialog specificationDialog;

    ExternalCartOperator(ShoppingCartService.CartActions cartOperator,
            ShoppingCartService.CartSelectionOps cartHelper) {
        this.cartOperator = cartOperator;
        this.billManager = cartHelper;
    }

    /**
     * Adds one unit of a goods item tapped outside the cart. startPoint is the origin of the add
     * animation and travels with the CartOperator.
     */
    @Override
    public void addGoods(Context ctx, ScopeContext scopeContext, GoodsItemEntity itemEntity,
            PointF startPoint, BusinessStatus businessStatus) {
        // With no network, checkNetworkAndToast shows its own feedback and the add stops before
        // any validation or logging.
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }
        // An item with no skus cannot be added. errorMsg names the first failing cause in order:
        // null item, then null start point, otherwise the item's text. For example, with the item
        // and point present but skus empty, the report carries itemEntity.toString().
        if (itemEntity == null || startPoint == null || itemEntity.skus == null || itemEntity.skus.isEmpty()) {
            String errorMsg = itemEntity == null
                    ? "itemEntity is null"
                    :
                    startPoint == null
                            ? "startPoint is null"
                    : itemEntity.toString();
            // The user only sees the generic cannot-buy toast; the detailed cause goes to the
            // error tracker.
            ToastHelper2.showLongToast(ctx,
                    ctx.getResources().getString(R.string.customer_goods_cannot_buy),
                    0);
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .setErrorMsg(errorMsg)
                    .build().report();
            return;
        }
        Logger2.info(TAG, "ExternalOperation-addCart: item =[" + itemEntity.toString() + "]");
        // If canOperate refuses, the method ends with nothing posted.
        if (cartOperator.canOperate(ctx, itemEntity, businessStatus)) {
            // Direct adding needs exactly one sku and no preferences. One sku with an empty
            // itemPreference is added at once, while one sku with a single preference, or two
            // skus, opens the dialog.
            if (itemEntity.skus.size() > 1 || (itemEntity.itemPreference != null && !itemEntity.itemPreference.isEmpty())) {
                //优惠中若有口味信息也需要弹口味框
                showSpecificationDialog(ctx, scopeContext, itemEntity, startPoint);
                return;
            }
            //单规格 skuId mduid
            SkuInfoEntity skuInfo = itemEntity.skus.get(0);
            String skuId = skuInfo.skuId;
            // The mduId is built from the skuId plus the sku's preferenceInfo and is written back
            // onto the sku. checkMiniAmount later reads skus.get(0).mduId, so a later subtract
            // finds the same cart line.
            String skuMduId = SkuInfoEntity.buildMduid(skuId, skuInfo.preferenceInfo);
            skuInfo.mduId = skuMduId;
            // The add is sent only when isWithinCartLimit passes for this mduId and business.
            if (cartOperator.isWithinCartLimit(ctx, skuMduId, itemEntity.businessId)) {
                // inCart false marks the add as coming from outside the cart.
                EventBus2.get(CartAccountRepo.class).addGoods(
                        new CartOperator.Builder()
                                .setType(CartOperator.OperatorType.ADD)
                                .setItemEntity(itemEntity)
                                .setBusinessId(itemEntity.businessId)
                                .setItemId(itemEntity.goodsId)
                                .setSkuId(skuId)
                                .setMduId(skuMduId)
                                .setInCart(false)
                                .setStartPoint(startPoint)
                                .setScopeContext(scopeContext)
                                .build());
            }
        }
    }

    /**
     * Subtracts one unit using only goodsId. The item, its bill and the business status are all
     * looked up from the cart data held in CartAccountRepo.
     */
    @Override
    public void subtractGoods(Context ctx, ScopeContext scopeContext, String goodsId) {
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }
        // Without cart data there is no item to subtract, so the attempt is reported and dropped.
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
        Logger2.info(TAG, "ExternalOperation-subtractCart: goodsId =[" + goodsId + "]");
        BusinessAccountBillListEntity cartListInfo = EventBus2.get(CartAccountRepo.class).getValue().data;
        GoodsItemEntity itemEntity = BillHelper.findItemInBills(cartListInfo, goodsId);
        // A goodsId that matches no item in any bill is reported with the whole cart's text, then
        // ignored.
        if (itemEntity == null) {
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
        // Unlike addGoods, the business status is not supplied by the caller but built from the
        // bill that holds the item.
        BusinessStatus status = BusinessStatus.fromBillEntity(billEntity);
        if (cartOperator.canOperate(ctx, itemEntity, status)) {
            checkMiniAmount(ctx, scopeContext, itemEntity);
        }
    }

    /**
     * Builds and shows the specification dialog for a multi-sku or preference-bearing item. The
     * dialog asks the item to map attribute choices to skus, and the confirm listener posts the
     * add for the chosen sku.
     */
    private void showSpecificationDialog(Context ctx, final ScopeContext scopeContext, final GoodsItemEntity itemEntity, final PointF startPoint) {
        Logger2.info(TAG, "showSpecificationDialog: item =[" + itemEntity.toString() + "]");
        specificationDialog =
                SpecificationBottomDialog.create(ctx)
                        .setSkuProvider(new SpecificationDialog.SkuProvider() {
                            @Override
                            public SkuInfoEntity findSku(List<AttrInfoEntity> attrInfoList) {
                                return itemEntity.getSkuByAttr(attrInfoList);
                            }

                            @Override
                            public int getSkuCount() {
                                // Reports the item's maxSale as the sku count the dialog asks for.
                                return itemEntity.maxSale;
                            }
                        })
                        .setConfirmListener(new SpecificationDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(List<AttrInfoEntity> selectedAttrInfoList, List<PreferInfoEntity> preferenceInfo) {
                                // Resolves the skuId from the selected attributes. If it is empty,
                                // the confirm is only logged, nothing is posted and the dialog
                                // stays open.
                                String skuId = itemEntity.getSkuIdByAttr(selectedAttrInfoList);
                                //此种情况不存在skuid
                                if (TextUtils.isEmpty(skuId)) {
                                    Logger2.error(TAG, "数据异常-多规格选择skuId不存在 itemEntity=[" + itemEntity.toString() + "] skuid=" + skuId);
                                } else {
                                    //添加优惠sku信息
                                    SkuInfoEntity skuInfo = itemEntity.getSkuById(skuId);
                                    // The chosen preferences and the mduId derived from them are
                                    // stored on the sku object inside itemEntity, so each confirm
                                    // overwrites what an earlier confirm wrote.
                                    skuInfo.preferenceInfo = preferenceInfo;
                                    skuInfo.mduId = SkuInfoEntity.buildMduid(skuId, preferenceInfo);

                                    CartOperator cartOperator =
                                            new CartOperator.Builder()
                                                    .setType(CartOperator.OperatorType.ADD)
                                                    .setItemEntity(itemEntity)
                                                    .setBusinessId(itemEntity.businessId)
                                                    .setItemId(itemEntity.goodsId)
                                                    .setSkuId(skuId)
                                                    .setMduId(skuInfo.mduId)
                                                    .setInCart(false)
                                                    .setStartPoint(startPoint)
                                                    .setScopeContext(scopeContext)
                                                    .build();
                                    // The dialog closes only when the add is sent. If isWithinCartLimit
                                    // fails, it stays open.
                                    if (ExternalCartOperator.this.cartOperator.isWithinCartLimit(ctx, skuInfo.mduId, itemEntity.businessId)) {
                                        EventBus2.get(CartAccountRepo.class).addGoods(cartOperator);
                                        // The field is read when the user confirms, so it refers
                                        // to the latest dialog this operator created; the null
                                        // check covers the field not being set.
                                        if (specificationDialog != null) {
                                            specificationDialog.close();
                                        }
                                    }
                                }
                            }
                        })
                        .showFor(itemEntity);
    }

    /**
     * Decides how an off-cart subtract is applied. An item with no skus is reported, a multi-sku
     * item only gets a toast, and a single-sku item goes on to checkDeleteOrSubtract.
     */
    private void checkMiniAmount(final Context ctx, final ScopeContext scopeContext, @NonNull GoodsItemEntity itemEntity) {
        if (itemEntity.skus == null || itemEntity.skus.isEmpty()) {
            //打印错误日志
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .addParam("operator", CartOperator.OperatorType.SUBTRACT)
                    .setErrorMsg(itemEntity.toString())
                    .build().report();
            return;
        }
        String businessId = itemEntity.businessId;
        // With several skus, goodsId alone does not pick which sku line to reduce, so nothing is
        // sent to the repo.
        if (itemEntity.skus.size() > 1) {
            //商品规格大于1 提示用户多规格请到购物车操作
            Logger2.info(TAG, "ExternalOperation-checkMiniAmount: itemEntity =[" + itemEntity.toString() + "]");
            ToastHelper2.showLongToast(ctx,
                    ctx.getResources().getString(R.string.customer_cart_subtract_multi_sku),
                    0);
        } else {
            // Uses the mduId stored on the sku, which addGoods writes before posting a single-sku
            // add.
            String mduId = itemEntity.skus.get(0).mduId;
            checkDeleteOrSubtract(scopeContext, businessId, mduId);
        }
    }

    /**
     * Chooses between subtracting one unit and deleting the whole business entry from the cart.
     */
    private void checkDeleteOrSubtract(final ScopeContext scopeContext, final String businessId, final String mduId) {
        // 单规格 做一次 remove
        BusinessAccountBillEntity billEntity = BillHelper.findBillByBusinessId(businessId, EventBus2.get(CartAccountRepo.class).getValue().data);
        GoodsItemEntity existGoods = BillHelper.findItemByMduId(billEntity, mduId);

        Logger2.info(TAG, "ExternalOperation-checkDeleteOrSubtract =[" + existGoods + "],mduId=[" + mduId + "]");
        // The business is deleted only when the line exists, its item has exactly one sku, that
        // sku's amount is 1, and it is the bill's only item, so removing it would leave the bill
        // empty. For example, a bill with one item at amount 1 is deleted, while amount 2, or a
        // second item in the bill, gives a normal subtract. existGoods is tested first, so
        // getSkuByMduId is never called on null.
        if (existGoods == null || existGoods.skus.size() != 1 || existGoods.getSkuByMduId(mduId).amount != 1 || billEntity.items.size() != 1) {
            EventBus2.get(CartAccountRepo.class).subtractGoods(new CartOperator.Builder()
                    .setType(CartOperator.OperatorType.SUBTRACT)
                    .setMduId(mduId)
                    .setBusinessId(businessId)
                    .setScopeContext(scopeContext)
                    .setInCart(false)
                    .build());
        } else {
            EventBus2.get(CartAccountRepo.class).deleteBusiness(businessId);
        }
    }

    /**
     * The five shop and bill methods from here on pass their arguments straight to billManager
     * with no checks of their own.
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
