/*
 * Enforces cart purchase rules against the current bill in CartAccountRepo and shows a toast for
 * each rule a request breaks. canOperate checks whether a goods item and its business can be
 * bought. isWithinCartLimit caps the number of businesses, distinct SKUs and per-SKU amounts.
 * notifyGoodsAdded warns when special-price units of a goods item go one past their sale limit.
 * The checks only read the repo; none of them change the cart.
 */
package com.didi.soda.cart.provider;

import android.content.Context;

import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.repo.ResourceUtils;
import com.didi.soda.customer.rpc.GoodsPriceUtils;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.manager.service.ShoppingCartService;

/**
 * 购物车校验类:
 * 比如:加菜单品时调用;当其他地方调用时,搜索方法引用
 */
class CartLimitChecker implements ShoppingCartService.CartActions {
    /**
     * Maximum number of business bills in the cart.
     */
    private static final int MAX_BUSINESS_COUNT = 10;
    /**
     * Serves as both the cap on distinct SKU entries and the cap on one SKU's amount within a
     * bill.
     */
    private static final int MAX_SKU_COUNT = 50;

    @Override
    public void notifyGoodsAdded(Context context, GoodsItemEntity goodsItemEntity, String actSkuId) {
        if (null != goodsItemEntity) {
            Resource2<BusinessAccountBillListEntity> resource = EventBus2.get(CartAccountRepo.class).getValue();
            if (ResourceUtils.hasData(resource)) {
                String businessId = goodsItemEntity.businessId;
                SkuInfoEntity skuInfoEntity = goodsItemEntity.getSkuById(actSkuId);
                BusinessAccountBillEntity billEntity = BillHelper.findBillByBusinessId(businessId, resource.data);
                // Counts special-priced units of this goods item already in the business's bill.
                // The count is 0 when either the item or the bill is missing.
                int count = countSpecialSkuAmount(goodsItemEntity, billEntity);
                // A toast appears only when the count is exactly one more than
                // GoodsPriceUtils.getMaxSaleCount, so further additions past that point stay
                // silent.
                if (skuInfoEntity != null && skuInfoEntity.specialPrice > -1L && count == GoodsPriceUtils.getMaxSaleCount(goodsItemEntity) + 1) {
                    // A stock-limited activity with stock below maxSale reports that the activity
                    // has ended. For example, actStock 2, maxSale 5 and count 3 meet this branch.
                    if (goodsItemEntity.actStock > 0 && count == goodsItemEntity.actStock + 1 && goodsItemEntity.actStock < goodsItemEntity.maxSale) {
                        ToastHelper2.showShortToast(context, context.getResources().getString(R.string.customer_special_sku_activity_finish), 0);
                    } else if (goodsItemEntity.maxSale > 0 && count == goodsItemEntity.maxSale + 1 && goodsItemEntity.actStock >= goodsItemEntity.maxSale) {
                        ToastHelper2.showShortToast(context, String.format(context.getResources().getString(R.string.customer_special_sku_limitation_amount), goodsItemEntity.maxSale), 0);
                    }
                }
            }
        }
    }

    /**
     * Sums the amounts of the skus of the first cart item whose goodsId matches. Only skus with
     * specialPrice of 0 or more are counted.
     */
    private int countSpecialSkuAmount(GoodsItemEntity goodsItemEntity, BusinessAccountBillEntity billEntity) {
        int count = 0;
        if (null != goodsItemEntity && null != billEntity) {
            GoodsItemEntity temp = null;
            for (GoodsItemEntity entity : billEntity.items) {
                if (entity.goodsId.equals(goodsItemEntity.goodsId)) {
                    temp = entity;
                    break;
                }
            }
            if (temp != null) {
                for (SkuInfoEntity skuInfoEntity : temp.skus) {
                    if (skuInfoEntity.specialPrice > -1L) {
                        count += skuInfoEntity.amount;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean canOperate(Context context, GoodsItemEntity goodsItemEntity, BusinessStatus status) {
        // Both soldStatus and status must equal 1; any other value blocks the action before the
        // business checks run.
        if (goodsItemEntity.soldStatus != 1 || goodsItemEntity.status != 1) {
        //商品不可售
           ToastHelper2.showShortToast(context, context.getResources().getString(R.string.customer_goods_cannot_buy), 0);
            return false;
        }
        // A null status skips the business checks, so only the goods check applies.
        if (status != null) {
            if (BusinessStatusChecker.isBizOffline(status.shopBizStatus)
            || BusinessStatusChecker.isShopClosed(status.shopStatus)
            || BusinessStatusChecker.isOutOfRange(status.outRange)
            || BusinessStatusChecker.isOutServiceRange(status.outServiceRange)) {
              ToastHelper2.showShortToast(context, context.getResources().getString(R.string.customer_business_cannot_buy), 0);
                return false;
            }
        }
        return true;
    }


    /********************************************************
     *                      校验购物车
     * ******************************************************/
    @Override
    public boolean isWithinCartLimit(Context context, String actSkuId, String businessId) {
        // A missing repo value, or an empty bill list, allows the add.
        Resource2<BusinessAccountBillListEntity> resource = EventBus2.get(CartAccountRepo.class).getValue();
        if (null == resource) {
            return true;
        }
        BusinessAccountBillListEntity data = resource.data;
        if (data != null && data.billEntities != null && !data.billEntities.isEmpty()) {
            //如果当前已选中商家超出最大限制 && 当前传入businessId不结果已选中商家列表
            if (BillHelper.countBills(data) >= MAX_BUSINESS_COUNT && !BillHelper.hasBill(data, businessId)) {
                ToastHelper2.showShortToast(context, context.getResources().getString(R.string.customer_cart_business_limit), 0);
                return false;
            }
            //如果购物车中去重后的商品数大于最大限制数 并且 当前购物车中不存在此商品
            if (BillHelper.countSkuEntries(data) >= MAX_SKU_COUNT && !BillHelper.containsSku(actSkuId, data)) {
                ToastHelper2.showShortToast(context, context.getResources().getString(R.string.customer_sku_limitation_max_category_amount), 0);
                return false;
            }
            // Rejects the add if any single bill already holds 50 or more units of this SKU.
            for (BusinessAccountBillEntity bill : data.billEntities) {
                int skuAmount = BillHelper.getSkuAmount(actSkuId, bill);
                if (skuAmount >= MAX_SKU_COUNT) {
                    ToastHelper2.showShortToast(context, context.getResources().getString(R.string.customer_sku_limitation_max_amount), 0);
                    return false;
                }
            }
        }
        return true;

    }
}
