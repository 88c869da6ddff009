/*
 * Tracks one goods item's id, business id, amount and availability state. Instances come only from
 * fromGoodsId or create, since the constructor is private. create derives the state from the
 * business status and goods entity, or leaves it null for list adapters. copyFrom moves values
 * between two models while keeping the target's state when the source's is null.
 */
package com.didi.soda.customer.model;

import android.support.annotation.Nullable;

import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.goodsstate.GoodsStateUtil;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

public class GoodsAmountModel {

    public String businessId;
    public String goodsId;
    /**
     * Starts as STATE_ALL_ENABLE, so a model from fromGoodsId counts as fully enabled.
     */
    public GoodsAmountState state = GoodsAmountState.STATE_ALL_ENABLE;
    private int amount;

    public int quantity;

    private GoodsAmountModel(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Either argument being null makes this a no-op. quantity is not copied.
     */
    public static void copyFrom(@Nullable GoodsAmountModel dst, @Nullable GoodsAmountModel src) {
        if (dst == null || src == null) {
            return;
        }
        dst.goodsId = src.goodsId;
        dst.businessId = src.businessId;
        dst.setAmount(src.getAmount());

        // A null state, as create leaves it for list adapters, keeps the destination's existing
        // state.
        if (src.state != null) {
            dst.state = src.state;
        }
    }

    public static GoodsAmountModel fromGoodsId(String goodsId) {
        return new GoodsAmountModel(goodsId);
    }

    /**
     * The null check here only returns early; the three-argument overload also returns null for a
     * null entity.
     */
    public static GoodsAmountModel create(GoodsItemEntity goodsItemEntity, BusinessStatus businessStatus) {
        if (goodsItemEntity == null) {
            return null;
        }
        return create(goodsItemEntity, businessStatus, false);
    }

    public static GoodsAmountModel create(GoodsItemEntity goodsItemEntity, BusinessStatus businessStatus, boolean forListAdapter) {
        GoodsAmountModel model = null;
        if (goodsItemEntity != null) {
            model = new GoodsAmountModel(goodsItemEntity.goodsId);
            // List-adapter models get a null state, so a later copyFrom from them never overwrites
            // a target's state.
            if (forListAdapter) {
                model.state = null;
            } else {
                model.state = GoodsStateUtil.resolveAmountState(businessStatus, goodsItemEntity);
            }
        }
        return model;
    }

    @Override
    public String toString() {
        return "GoodsAmountModel{" +
                "mBusinessId='" + businessId + '\'' +
                ", mGoodsId='" + goodsId + '\'' +
                ", mAmount=" + amount +
                ", mGoodsAmountState=" + state +
                '}';
    }

    public enum GoodsAmountState {
        STATE_ALL_DISABLE,
        STATE_ALL_ENABLE,
        STATE_WAIT_FOR_SALE,
        STATE_SOLD_OUT,
    }
}
