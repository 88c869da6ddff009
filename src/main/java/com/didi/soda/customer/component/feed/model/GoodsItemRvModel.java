/*
 * Recycler row model for a goods item that carries tracking fields inherited from TrackerBaseModel
 * and a cart amount through GoodsAmountController. createFromEntity builds an instance of any
 * subclass by reflection. It copies the service entity's pricing, text, source, tips and tags into
 * that instance and creates a GoodsAmountModel from the entity and its shop's business status. The
 * amount methods then read or reset that GoodsAmountModel and tolerate its absence.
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
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemTipEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemRvModel extends TrackerBaseModel implements RecyclerModel, GoodsAmountController {

    /**
     * String constants for callers; nothing in this class reads them.
     */
    public static final String CATE_POSITION          = "CATE_POSITION";
    public static final String GOODS_IN_CATE_POSITION = "GOODS_IN_CATE_POSITION";
    public static final String INDEX_IN_MODULE        = "INDEX_IN_MODULE";
    public static final String MODULE_INDEX           = "MODULE_INDEX";
    public static final String MODULE_GUIDE_ID        = "MODULE_GUIDE_ID";
    public static final String MODULE_ID              = "MODULE_ID";
    public static final String BUSINESS_MODE          = "BUSINESS_MODE";

    public static final int TYPE_NORMAL    = 1;
    public static final int TYPE_SPECIAL   = 2;
    public static final int TYPE_DUMMY     = 3;
    public static final int TYPE_CLICKABLE = 4;

    public boolean           multiSku;
    public String            headImg;
    public String            goodsName;
    public String            shopName;
    public String            saleByMonth;
    public int               maxSale;
    public int               deliveryTime;
    public long              originalPrice;
    public long              price;
    public String            shortDesc;
    public String            itemDesc;
    public String            subtitle;
    public String            activityContent;
    /**
     * tips and tags stay null unless the entity supplied a non-empty list.
     */
    public List<String>      tips;
    public List<String>      tags;
    public Bundle            extras2;
    /**
     * The defaults of 1 for position and businessMode hold only for instances not built by
     * createFromEntity, which overwrites both.
     */
    public int               position = 1;
    public int               dummy;
    public int               clickType;
    public String            sourceText;
    public String            sourceUrl;
    public int               discountPrice;
    public String            deliveryTimeDesc;
    public boolean           flagged;
    public String            realShopId;
    public int               businessMode = 1;
    public GoodsAmountModel  amountModel;
    public String            soldStatusText;
    public String recommendDesc;

    public GoodsItemSoldInfoEntity soldInfo;

    public GoodsItemRvModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Create a GoodsItemRvModel from a GoodsItemEntity; returns null if the class cannot be instantiated.
     *
     * @param clazz  your custom Model's class
     * @param entity GoodsItemEntity
     */
    public static <T extends GoodsItemRvModel> T createFromEntity(Class<T> clazz, GoodsItemEntity entity, int position) {
        // clazz needs an accessible no-argument constructor because newInstance is used, and
        // entity must be non-null because its fields are read directly.
        T model;
        try {
            model = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        // Pricing depends on whether the skus vary in price. If they vary, price comes from the
        // entity and originalPrice from getMinPrice over the skus; otherwise both come from the
        // first sku through getFirstPrice and getFirstSpecialPrice.
        model.multiSku = GoodsPriceUtils.hasPriceVariation(entity.skus);
        if (model.multiSku) {
            model.price = entity.price;
            model.originalPrice = GoodsPriceUtils.getMinPrice(entity.skus);
        } else {
            model.price = GoodsPriceUtils.getFirstPrice(entity.skus);
            model.originalPrice = GoodsPriceUtils.getFirstSpecialPrice(entity.skus);
        }
        model.goodsId = entity.goodsId;
        model.businessId = entity.businessId;
        model.goodsName = entity.goodsName;
        model.headImg = entity.headImg;
        model.deliveryTime = entity.deliveryTime;
        model.shopName = entity.shopName;
        model.saleByMonth = entity.saleByMonthMists;
        model.shortDesc = entity.shortDesc;
        model.itemDesc = entity.itemDesc;
        model.position = position;
        model.maxSale = entity.maxSale;
        model.soldInfo = entity.soldInfo;
        // The business status is derived from the entity's own shopInfo, unlike
        // GoodsSimpleRvModel, which takes a separate business entity.
        model.amountModel = GoodsAmountModel.create(entity, BusinessStatus.fromBusinessInfo(entity.shopInfo));
        model.amountModel.quantity = entity.businessMode;
        model.extras2 = new Bundle();

        model.dummy = entity.isDummy;
        model.discountPrice = entity.discountPrice;
        model.clickType = entity.clickType;

        // Without a source object, sourceText and sourceUrl stay null.
        if (entity.source != null) {
            model.sourceText = entity.source.text;
            model.sourceUrl = entity.source.url;
        }
        model.deliveryTimeDesc = entity.deliveryTimeDesc;
        model.businessMode = entity.businessMode;
        model.realShopId = entity.realShopId;

        // Only the first activity's content is kept; later entries are ignored.
        if (entity.activity == null || entity.activity.isEmpty()) {
            model.activityContent = null;
        } else {
            model.activityContent = entity.activity.get(0).content;
        }

        if (entity.tips != null && !entity.tips.isEmpty()) {
            model.tips = new ArrayList<>();
            // Each tip entity contributes only its desc string, in order, and the tags below
            // follow the same rule.
            for (GoodsItemTipEntity e : entity.tips) {
                model.tips.add(e.desc);
            }
        }

        if (entity.tags != null && !entity.tags.isEmpty()) {
            model.tags = new ArrayList<>();
            for (GoodsItemTipEntity e : entity.tags) {
                model.tags.add(e.desc);
            }
        }
        model.soldStatusText = entity.soldStatusTxt;
        model.recommendDesc = entity.recDesc;
        return model;
    }

    @Override
    public void setModel(@Nullable GoodsAmountModel model) {
        // Copies the given model's data into the existing amountModel through
        // GoodsAmountModel.copyFrom and never replaces the reference itself.
        GoodsAmountModel.copyFrom(amountModel, model);
    }

    @Override
    public int getAmount() {
        // Returns 0 when no amount model exists, for example on an instance made with the plain
        // constructor.
        return amountModel == null ? 0 : amountModel.getAmount();
    }

    @Override
    public void clear() {
        // Resets the amount to zero but keeps the model object; does nothing if there is none.
        if (amountModel != null) {
            amountModel.setAmount(0);
        }
    }

    @Override
    public GoodsAmountModel getModel() {
        return amountModel;
    }
}
