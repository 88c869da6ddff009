/*
 * One product as returned by the server: identity, shop link, status and stock, price in fen,
 * images, tags, activities, and its SKUs with their attribute lists. getSkuByAttr walks skus in
 * order and uses isAttrListEqual to find the SKU matching a chosen attribute set; getSkuIdByAttr
 * returns only that SKU's id. getMatchingAttrList and getEnableAttrList derive the per-SKU
 * attribute lists and the distinct attributes from the same skus. isRequiredGoods and isNotSingle
 * are read per cart item by BusinessAccountBillEntity.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsItemEntity implements IEntity {

    public static final String KEY = "GoodsItemEntity";

    /**
     * Gson maps itemId, shopId and itemName onto goodsId, businessId and goodsName.
     */
    @SerializedName("itemId")
    public String goodsId;

    @SerializedName("shopId")
    public String businessId;

    public String shopName;

    @SerializedName("itemName")
    public String goodsName;

    /**
     * 进入详情页不需要介绍信息
     */
    public String shortDesc;

    public String headImg;

    public String certificationUrl;


    public int status;

    /**
     * 不可购买的原因
     */
    public int soldStatus;

    /**
     * 库存默认是-1，代表不管控库存
     */
    public int stock = -1;

    /**
     * 活动库存
     */
    public int actStock;

    /**
     * 最大购买量
     */
    public int maxSale;

    /**
     * 该字段已废弃
     */
    @Deprecated
    public int sold;

    /**
     * 该字段展示实际的月销量
     */
    public String saleByMonthMists;

    /**
     * 配送时间
     */
    public int deliveryTime;

    public String deliveryTimeDesc;

    /**
     * 配送方式
     */
    public int deliveryType;

    /**
     * 单位 分
     */
    public long price;


    /**
     * 商品图片
     */
    public List<GoodsImageEntity> imgs;

    public List<GoodsItemTipEntity> tags;

    /**
     * 商品标签，菜品标签
     */
    public List<GoodsItemTipEntity> tips;

    /**
     * 0-无活动 1-特价 2-满减 3-多件优惠
     */
    public int itemType;

    public int discountPrice;

    /**
     * 推荐理由
     */
    public String recDesc;

    /**
     * 商品简介
     */
    public String itemDesc;

    /**
     * 此商品涉及的活动
     */
    public List<ActivityInfoEntity> activity;
    /**
     * 原材料，商家返回的是拼接好的字符串
     */
    public String rawMaterial;

    /**
     * 商家信息，只包含少数几个字段
     */
    public BusinessInfoEntity shopInfo;

    public int isMust;

    public int isNotSingle;

    public int isDummy;

    public int clickType;

    public String realShopId;

    /**
     * Defaults to 1 and stays 1 when the data has no businessMode key, since Gson goes through the
     * no-arg constructor.
     */
    public int businessMode = 1;

    public GoodsItemSoldInfoEntity soldInfo;

    /**
     * SKU variants. getSkuByAttr iterates this list directly, so it must be set before that call.
     * The two list builders return an empty list for null or empty skus.
     */
    public List<SkuInfoEntity> skus;

    public String soldStatusTxt;

    /**
     * 属性信息
     */
    public List<GoodsAttrInfoEntity> itemAttrInfo;

    /**
     * 偏好设置信息
     */
    public List<GoodsPreferenceInfoEntity> itemPreference;

    public SourceEntity source;

    public GoodsItemEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Only isMust 1 counts.
     */
    public boolean isRequiredGoods() {
        return isMust == 1;
    }

    public boolean isNotSingle() {
        return isNotSingle == 1;
    }

    /**
     * Returns null both when no SKU matches and when the matching SKU has a null skuId.
     */
    public String getSkuIdByAttr(List<AttrInfoEntity> attrList) {
        SkuInfoEntity sku = getSkuByAttr(attrList);
        return sku != null ? sku.skuId : null;
    }

    /**
     * Returns the first match in list order, or null. Example: skus S1{large,hot} and
     * S2{large,cold} with the choice {cold,large}. After sorting, the choice equals S2's list, so
     * S2 is returned.
     */
    public SkuInfoEntity getSkuByAttr(List<AttrInfoEntity> attrList) {
        SkuInfoEntity finalSku = null;
        for (SkuInfoEntity sku : skus) {
            // 将属性排序之后比较
            if (isAttrListEqual(attrList, sku)) {
                finalSku = sku;
                break;
            }
        }
        return finalSku;
    }

    /**
     * Both lookups delegate to static helpers on SkuInfoEntity, passing this item's skus list.
     */
    public SkuInfoEntity getSkuById(String skuId) {
        return SkuInfoEntity.getSkuById(skus, skuId);
    }

    public SkuInfoEntity getSkuByMduId(String mduId) {
        return SkuInfoEntity.getSkuByMduid(skus, mduId);
    }

    /**
     * Comparing sizes first avoids sorting lists that cannot match. Both lists are then sorted in
     * place by AttrInfoEntity's natural ordering, so pick order does not matter. As a result, the
     * caller's list and the SKU's attrInfo are left reordered.
     */
    private boolean isAttrListEqual(List<AttrInfoEntity> attrList, SkuInfoEntity sku) {
        if (sku.attrInfo.size() != attrList.size()) {
            return false;
        }

        Collections.sort(sku.attrInfo);
        Collections.sort(attrList);
        for (int i = 0, size = attrList.size(); i < size; i++) {
            if (!attrList.get(i).equals(sku.attrInfo.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each SKU gets its own new outer list, so callers may change it without touching the SKU. The
     * attribute objects themselves are shared. The result is never null.
     */
    public List<List<AttrInfoEntity>> getMatchingAttrList() {
        List<List<AttrInfoEntity>> matchingList = new ArrayList<>();
        if (skus == null || skus.isEmpty()) {
            return matchingList;
        } else {
            for (SkuInfoEntity sku : skus) {
                matchingList.add(new ArrayList<>(sku.attrInfo));
            }
        }
        return matchingList;
    }

    /**
     * Collects distinct attributes across all SKUs in first-seen order, using equals through
     * contains. Example: S1{a,b} and S2{a,c} give [a,b,c].
     */
    public List<AttrInfoEntity> getEnableAttrList() {
        List<AttrInfoEntity> enableAttrList = new ArrayList<>();
        if (skus == null || skus.isEmpty()) {
            return enableAttrList;
        }

        for (SkuInfoEntity skuInfoEntity : skus) {
            List<AttrInfoEntity> attrInfos = skuInfoEntity.attrInfo;
            for (AttrInfoEntity attrInfo : attrInfos) {
                if (!enableAttrList.contains(attrInfo)) {
                    enableAttrList.add(attrInfo);
                }
            }
        }
        return enableAttrList;
    }

    /**
     * tags, activity, itemType and the shop flags are not printed.
     */
    @Override
    public String toString() {
        return "GoodsItemEntity{" +
                "goodsId='" + goodsId + '\'' +
                ", businessId='" + businessId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", headImg='" + headImg + '\'' +
                ", status=" + status +
                ", soldStatus=" + soldStatus +
                ", stock=" + stock +
                ", actStock=" + actStock +
                ", maxSale=" + maxSale +
                ", sold=" + sold +
                ", saleByMonthMists=" + saleByMonthMists +
                ", deliveryTime=" + deliveryTime +
                ", deliveryType=" + deliveryType +
                ", price=" + price +
                ", imgs=" + imgs +
                ", tips=" + tips +
                ", skus=" + skus +
                ", shopInfo=" + shopInfo +
                ", itemAttrInfo=" + itemAttrInfo +
                ", itemPreference=" + itemPreference +
                ", soldInfo=" + soldInfo +
                '}';
    }
}
