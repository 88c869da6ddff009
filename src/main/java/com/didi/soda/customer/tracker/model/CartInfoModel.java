/*
 * Cart summary counts mapped to the snake_case keys shown in the class comment; an instance is
 * built whole through the constructor and turned into a string with toJson.
 */
package com.didi.soda.customer.tracker.model;

import com.didi.soda.customer.rpc.entity.IEntity;
import com.didi.soda.customer.util.GsonUtil;
import com.google.gson.annotations.SerializedName;

/**
 * @Description 购物车统计信息
 * {"shop_num":0,"item_num":0,"sku_num":3,"totalsku_num":6}
 */
public class CartInfoModel implements IEntity {

    @SerializedName("shop_num")
    int shopNum;

    @SerializedName("item_num")
    int itemNum;

    @SerializedName("sku_num")
    int skuNum;

    @SerializedName("totalsku_num")
    int totalSkuNum;

    /**
     * The argument order matches the field order, and all four are int, so swapping two arguments
     * still compiles but mislabels the counts.
     */
    public CartInfoModel(int shopNum, int itemNum, int skuNum, int totalSkuNum) {
        this.shopNum = shopNum;
        this.itemNum = itemNum;
        this.skuNum = skuNum;
        this.totalSkuNum = totalSkuNum;
    }

    public String toJson() {
        return GsonUtil.toJson(this);
    }
}
