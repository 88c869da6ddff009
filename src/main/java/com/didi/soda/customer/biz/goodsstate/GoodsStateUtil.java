/*
 * Turns integer goods, sale and shop status codes into UI decisions: boolean checks, listener
 * callbacks, a localized reason why an item can't be bought, and the add-to-cart amount state. The
 * small predicates are building blocks that the other methods combine with shop checks from
 * BusinessStatusChecker. Item status counts as available only when it equals 1, and sale status
 * only when it equals 1.
 */
package com.didi.soda.customer.biz.goodsstate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

/**
 * 外卖商卖状态封装
 */
public class GoodsStateUtil {

    /**
     * 根据商品状态回调监听器
     */
    public static void dispatchStatusCallbacks(GoodsItemEntity goodsItem, GoodsStatusListener listener) {
        // A null item triggers no callback; otherwise listener must be non-null whenever a
        // callback fires, and both callbacks can fire for the same item.
        if (goodsItem != null) {
            if (isStatusUnavailable(goodsItem.status)) {
                listener.onUnavailable();
            }

            if (isSoldOut(goodsItem.soldStatus)) {
                listener.onSoldOut();
            }
        }
    }

    public static boolean isSaleRestricted(int saleStatus) {
        // Any value other than 1 counts as restricted, so waiting-for-sale (3), sold out (2) and
        // unknown codes are all restricted.
        return saleStatus != 1;
    }

    public static boolean isWaitForSale(int saleStatus) {
        return saleStatus == 3;
    }

    public static boolean isSoldOut(int saleStatus) {
        return saleStatus == 2;
    }

    /**
     * 商品状态不可用
     *
     * @param status 商品状态
     * @return true:不可用
     */
    public static boolean isStatusUnavailable(int status) {
        return status != 1;
    }

    /**
     * 查询商品不可购买原因
     */
    public static String getDisabledReason(@NonNull Context context, int itemStatus, int saleStatus) {
        String reason = "";
        // Item status is checked before sale status, so an unavailable item gets the generic
        // cannot-buy text even if it is also waiting for sale.
        if (isStatusUnavailable(itemStatus)) {
            reason = AppContextHolder.getAppContext().getResources()
                    .getString(R.string.customer_goods_cannot_buy);
        } else {
            if (isSaleRestricted(saleStatus)) {
                if (isWaitForSale(saleStatus)) {
                    reason = context.getResources().getString(R.string.customer_sale_out_of_sale_time);
                } else {
                    reason = context.getResources().getString(R.string.customer_goods_cannot_buy);
                }
            }
        }
        // Empty when the item is available and sale status is 1; for example itemStatus 1 with
        // saleStatus 3 gives the out-of-sale-time text, and with saleStatus 2 the generic text.
        return reason;
    }

    /**
     * 根据商家与商品状态计算加购状态
     */
    public static GoodsAmountModel.GoodsAmountState resolveAmountState(@NonNull BusinessStatus businessStatus,
                                                                       @NonNull GoodsItemEntity goodsItem) {

        // A closed business or an unavailable item disables everything before the sale status is
        // looked at.
        if (!BusinessStatusChecker.isBusinessAvailable(businessStatus) || isStatusUnavailable(goodsItem.status)) {
            return GoodsAmountModel.GoodsAmountState.STATE_ALL_DISABLE;
        }

        if (goodsItem.soldStatus == 1) {
            //是可售状态
            return GoodsAmountModel.GoodsAmountState.STATE_ALL_ENABLE;
        } else if (goodsItem.soldStatus == 3) {
            //待售
            return GoodsAmountModel.GoodsAmountState.STATE_WAIT_FOR_SALE;
        } else if (goodsItem.soldStatus == 2) {
            //售罄了
            return GoodsAmountModel.GoodsAmountState.STATE_SOLD_OUT;
        }

        // Unknown sale statuses fall back to the fully disabled state.
        return GoodsAmountModel.GoodsAmountState.STATE_ALL_DISABLE;
    }

    public static boolean isShopOpenForOrder(BusinessInfoEntity businessInfoEntity, int status) {
        boolean isUnavailable = isStatusUnavailable(status);

        // With a null business entity only the item status decides; for example status 1 with a
        // null entity returns true.
        if (businessInfoEntity != null) {
            isUnavailable = isUnavailable ||
                    BusinessStatusChecker.isBizOffline(businessInfoEntity.shopBizStatus) // 商铺打烊中(休息中)
                    || BusinessStatusChecker.isShopClosed(businessInfoEntity.shopStatus) // 营业结束(休息)
                    || BusinessStatusChecker.isOutOfRange(businessInfoEntity.outRange); // 不在配送范围
        }

        return !isUnavailable;
    }
}
