/*
 * Static price helpers that read SKU lists and goods items so callers can show a price or a
 * purchase cap. A specialPrice above -1 counts as present, while -1 means no special price. Each
 * list helper returns a default on a null or empty list: 0, false or -1.
 */
package com.didi.soda.customer.rpc;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品价格信息计算
 */
public class GoodsPriceUtils {

    public GoodsPriceUtils() {
        // 永不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 获取最低价格
     */
    public static long getMinPrice(List<SkuInfoEntity> skuInfoEntityList) {
        long minPrice = 0L;
        if (skuInfoEntityList == null || skuInfoEntityList.isEmpty()) {
            return minPrice;
        }

        // Integer.MAX_VALUE serves as a "nothing seen yet" sentinel. If every entry is null, the
        // sentinel survives the loop and is turned back into 0 below.
        minPrice = Integer.MAX_VALUE;
        for (SkuInfoEntity skuModel : skuInfoEntityList) {
            if (skuModel != null) {
                // For a SKU with price 500 and specialPrice 450 this yields 450. With specialPrice
                // -1 it yields 500.
                long price = skuModel.specialPrice > -1 ? Math.min(skuModel.price, skuModel.specialPrice) : skuModel.price;
                minPrice = Math.min(price, minPrice);
            }
        }

        if (minPrice == Integer.MAX_VALUE) {
            minPrice = 0L;
        }
        return minPrice;
    }

    /**
     * 是否有价格变化
     */
    public static boolean hasPriceVariation(List<SkuInfoEntity> skuInfoEntityList) {
        boolean hasPriceVariation = false;
        // A single SKU cannot differ from itself, so any list of fewer than two entries returns
        // false.
        if (skuInfoEntityList == null || skuInfoEntityList.isEmpty() || skuInfoEntityList.size() == 1) {
            return hasPriceVariation;
        }

        Set<Long> priceSet = new HashSet<>();
        Set<Long> specialPriceSet = new HashSet<>();
        for (SkuInfoEntity skuInfoEntity : skuInfoEntityList) {
            // Prices of 0 or less are left out of the comparison. Special prices are compared in
            // their own set, so a difference in either set counts as variation.
            if (skuInfoEntity.price > 0) {
                priceSet.add(skuInfoEntity.price);
            }
            if (skuInfoEntity.specialPrice > -1) {
                specialPriceSet.add(skuInfoEntity.specialPrice);
            }
        }

        // For prices {300, 300} and special prices {250, absent}, both sets hold one value, so the
        // result is false.
        if (priceSet.size() > 1 || specialPriceSet.size() > 1) {
            hasPriceVariation = true;
        }
        return hasPriceVariation;
    }

    /**
     * 获取第一个大于0的价格
     *
     * @param skuInfoEntityList 商品sku信息列表
     */
    public static long getFirstPrice(List<SkuInfoEntity> skuInfoEntityList) {
        long price = 0L;
        if (skuInfoEntityList == null || skuInfoEntityList.isEmpty()) {
            return price;
        }

        for (SkuInfoEntity skuInfoEntity : skuInfoEntityList) {
            // Skips SKUs whose price is 0 or negative and returns the first positive price. It
            // returns 0 if there is none.
            if (skuInfoEntity.price > 0) {
                return skuInfoEntity.price;
            }
        }

        return price;
    }

    /**
     * 获取第一个大于-1的特价
     *
     * @param skuInfoEntityList 商品sku信息列表
     */
    public static long getFirstSpecialPrice(List<SkuInfoEntity> skuInfoEntityList) {
        long price = -1;
        if (skuInfoEntityList == null || skuInfoEntityList.isEmpty()) {
            return price;
        }

        for (SkuInfoEntity skuInfoEntity : skuInfoEntityList) {
            // A special price of 0 is returned as valid. The method returns -1 only when no SKU
            // has one.
            if (skuInfoEntity.specialPrice > -1) {
                return skuInfoEntity.specialPrice;
            }
        }

        return price;
    }

    /**
     * 获取最大能购买的数量
     *
     * @param goodsItemEntity 购买的商品
     * @return 可购买的最大数量
     */
    public static int getMaxSaleCount(GoodsItemEntity goodsItemEntity) {
        if (goodsItemEntity != null) {
            // For maxSale 5 and actStock 3, the limit is 3.
            return Math.min(goodsItemEntity.maxSale, goodsItemEntity.actStock);
        } else {
            // A null item places no cap on the quantity.
            return Integer.MAX_VALUE;
        }
    }
}
