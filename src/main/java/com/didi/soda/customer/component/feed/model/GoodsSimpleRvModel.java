/*
 * Lighter goods row model with tracking fields inherited from TrackerBaseModel and cart amount
 * handling through GoodsAmountController. Its factory copies pricing and display fields from a
 * goods entity and builds the amount model from a separately supplied business entity. The amount
 * methods behave the same way as those of GoodsItemRvModel.
 */
package com.didi.soda.customer.component.feed.model;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.model.GoodsAmountController;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.GoodsPriceUtils;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

public class GoodsSimpleRvModel extends TrackerBaseModel implements RecyclerModel, GoodsAmountController {

    public String goodsName;
    public String headImg;
    public String saleByMonth;
    public int maxSale;
    public String shopName;
    public int deliveryTime;
    public String shortDesc;
    public long price;
    public long originalPrice;
    public boolean multiSku;
    public GoodsItemSoldInfoEntity soldInfo;
    //扩展参数
    public Bundle extras3;

    /**
     * Private, so it is reached only through getModel and setModel; it stays null on instances
     * made with the plain constructor.
     */
    private GoodsAmountModel amountModel;

    public GoodsSimpleRvModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns a fresh instance each call; entity must be non-null because its fields are read
     * directly.
     */
    public static GoodsSimpleRvModel createFromEntity(GoodsItemEntity entity, BusinessInfoEntity businessInfoEntity) {
        final GoodsSimpleRvModel goodsSimpleRvModel = new GoodsSimpleRvModel();

        // Same pricing rule as GoodsItemRvModel: variation across skus decides whether price comes
        // from the entity with originalPrice from getMinPrice, or both come from the first sku.
        goodsSimpleRvModel.multiSku = GoodsPriceUtils.hasPriceVariation(entity.skus);
        if (goodsSimpleRvModel.multiSku) {
            goodsSimpleRvModel.price = entity.price;
            goodsSimpleRvModel.originalPrice = GoodsPriceUtils.getMinPrice(entity.skus);
        } else {
            goodsSimpleRvModel.price = GoodsPriceUtils.getFirstPrice(entity.skus);
            goodsSimpleRvModel.originalPrice = GoodsPriceUtils.getFirstSpecialPrice(entity.skus);
        }
        goodsSimpleRvModel.goodsId = entity.goodsId;
        goodsSimpleRvModel.businessId = entity.businessId;
        goodsSimpleRvModel.goodsName = entity.goodsName;
        goodsSimpleRvModel.headImg = entity.headImg;
        goodsSimpleRvModel.deliveryTime = entity.deliveryTime;
        goodsSimpleRvModel.shopName = entity.shopName;
        goodsSimpleRvModel.saleByMonth = entity.saleByMonthMists;
        goodsSimpleRvModel.shortDesc = entity.shortDesc;
        goodsSimpleRvModel.maxSale = entity.maxSale;
        goodsSimpleRvModel.soldInfo = entity.soldInfo;

        // The business status comes from the businessInfoEntity argument, not from the goods
        // entity.
        final BusinessStatus businessStatus = BusinessStatus.fromBusinessInfo(businessInfoEntity);
        goodsSimpleRvModel.amountModel = GoodsAmountModel.create(entity, businessStatus);

        // extras3 starts empty on every model the factory builds.
        goodsSimpleRvModel.extras3 = new Bundle();
        return goodsSimpleRvModel;
    }

    @Override
    public String toString() {
        // Debug text built from inherited tracker fields and a few display fields.
        return "mBusinessName = " + shopName +
                ", mIndex = " + index +
                ", mGoodsId = " + goodsId +
                ", mBusinessId = " + businessId +
                ", mIndexInModuleGuide = " +
                ", mGoodsName = " + goodsName +
                ", mColumnInModuleGuide = " + columnInModuleGuide;
    }

    @Override
    public void setModel(@Nullable GoodsAmountModel model) {
        GoodsAmountModel.copyFrom(amountModel, model);
    }

    @Override
    public int getAmount() {
        // Returns 0 when amountModel is null.
        return amountModel == null ? 0 : amountModel.getAmount();
    }

    @Override
    public void clear() {
        // Zeroes the amount but keeps the model; does nothing when it is absent.
        if (amountModel != null) {
            amountModel.setAmount(0);
        }
    }

    @Override
    public GoodsAmountModel getModel() {
        return amountModel;
    }
}
