/*
 * Builds the goods information row model from a goods item entity, copying price, text, sales,
 * delivery, tag and source data into public fields that the info binder reads. It also wraps a
 * GoodsAmountModel and implements GoodsAmountController over it, so the cart quantity is read,
 * reset and overwritten through this model. A model built from a null entity has no amount model
 * and reports an amount of zero.
 */
package com.didi.soda.goods.item.model;

import android.support.annotation.Nullable;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.goodsstate.GoodsStateUtil;
import com.didi.soda.customer.model.GoodsAmountController;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.GoodsPriceUtils;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemTipEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoModel implements RecyclerModel, GoodsAmountController {
    /**
     * Stays null when fromEntity gets a null entity. getAmount and clear guard against that case;
     * getModel returns the value unchanged.
     */
    private GoodsAmountModel amountModel;
    public long price;
    public String goodsId;
    public long skuPrice;
    public String shortDesc;

    public String goodsName;
    public String rawMaterial;
    public String itemDesc;
    public boolean available;
    public int maxSale;
    public String monthlySales;
    public int deliveryTime;
    public boolean singleSku;
    public List<String> tips;
    public List<String> tags; //标签数据
    public int deliveryType;
    public String sourceText;
    public String sourceUrl; //商品来源的url
    public String recommendDesc; // 推荐描述
    public GoodsItemSoldInfoEntity soldInfo; //商品销售数据
    public int dummy;
    public int clickType;//点击行为

    public static GoodsInfoModel fromEntity(GoodsItemEntity entity) {
        GoodsInfoModel model = new GoodsInfoModel();
        if (entity != null) {
            // The result of hasPriceVariation picks where the prices come from. When it is true,
            // price is the entity's own price and skuPrice is the minimum over the skus. Otherwise
            // both prices come from GoodsPriceUtils.getFirstPrice and getFirstSpecialPrice on the
            // skus.
            model.singleSku = GoodsPriceUtils.hasPriceVariation(entity.skus);
            if (model.singleSku) {
                model.price = entity.price;
                model.skuPrice = GoodsPriceUtils.getMinPrice(entity.skus);
            } else {
                model.price = GoodsPriceUtils.getFirstPrice(entity.skus);
                model.skuPrice = GoodsPriceUtils.getFirstSpecialPrice(entity.skus);
            }
            model.goodsId = entity.goodsId;
            model.goodsName = entity.goodsName;
            model.shortDesc = entity.shortDesc;
            model.itemDesc = entity.itemDesc;
            model.rawMaterial = entity.rawMaterial;
            model.monthlySales = entity.saleByMonthMists;
            model.deliveryTime = entity.deliveryTime;
            model.deliveryType = entity.deliveryType;
            model.maxSale = entity.maxSale;
            // Combines shop info with the item status; the binder hides the price when this is
            // false.
            model.available = GoodsStateUtil.isShopOpenForOrder(entity.shopInfo, entity.status);
            if (entity.source != null) {
                model.sourceText = entity.source.text;
                model.sourceUrl = entity.source.url;
            }
            model.dummy = entity.isDummy;
            model.clickType = entity.clickType;
            // Only the descriptions are kept. A null or empty tips list leaves model.tips null,
            // which lets the binder fall back to tags or hide the tag row.
            if (entity.tips != null) {
                int length = entity.tips.size();
                if (length > 0) {
                    model.tips = new ArrayList<>(length);
                    for (GoodsItemTipEntity tip : entity.tips) {
                        model.tips.add(tip.desc);
                    }
                }
            }

            // Follows the same rule as tips: the list stays null unless the entity has at least
            // one tag.
            if (entity.tags != null) {
                int length = entity.tags.size();
                if (length > 0) {
                    model.tags = new ArrayList<>(length);
                    for (GoodsItemTipEntity tip : entity.tags) {
                        model.tags.add(tip.desc);
                    }
                }
            }

            model.recommendDesc = entity.recDesc;
            model.soldInfo = entity.soldInfo;
            // Built from the entity plus a business status derived from the same shopInfo used for
            // availability.
            model.amountModel = GoodsAmountModel.create(entity, BusinessStatus.fromBusinessInfo(entity.shopInfo));
        }
        return model;
    }

    @Override
    public void setModel(@Nullable GoodsAmountModel model) {
        // Passes the held amountModel and the incoming model to GoodsAmountModel.copyFrom; the
        // held reference itself is not reassigned.
        GoodsAmountModel.copyFrom(this.amountModel, model);
    }

    @Override
    public int getAmount() {
        return amountModel == null ? 0 : amountModel.getAmount();
    }

    @Override
    public void clear() {
        if (amountModel != null) {
            amountModel.setAmount(0);
        }
    }

    @Override
    public GoodsAmountModel getModel() {
        return this.amountModel;
    }
}
