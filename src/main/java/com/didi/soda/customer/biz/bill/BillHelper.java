/*
 * Static helpers that read and reshape a shopping cart held as a BusinessAccountBillListEntity: a
 * list of bills, one per business id, each holding goods items whose skus carry amounts. Lookups
 * walk that structure in list order and return the first match by business id, goods id or sku mdu
 * id. The count and sum methods fold over the same structure, with totalAmount feeding
 * sumBillAmounts and getSkuAmount feeding containsSku. findGoodsAmount and mapGoodsAmounts turn
 * items into GoodsAmountModel objects whose amount is the sum of their skus' amounts. The class
 * keeps no state, but clearAmounts, clearAmountMap, collectSkus and copyRemarks change the objects
 * passed in.
 */
package com.didi.soda.customer.biz.bill;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.soda.customer.component.shoppingcart.CartOperatorBundle;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 订单数据操控助手
 */
public final class BillHelper {

    /**
     * Returns null for a null or empty bill list, and also when no item in any bill has this
     * goodsId.
     */
    @Nullable
    public static GoodsAmountModel findGoodsAmount(String goodsId, BusinessAccountBillListEntity entity) {
        GoodsAmountModel goodsAmountModel = null;
        if (entity == null || entity.billEntities == null || entity.billEntities.isEmpty()) {
            return null;
        } else {
            for (BusinessAccountBillEntity billEntity : entity.billEntities) {
                if (billEntity != null) {
                    for (GoodsItemEntity item : billEntity.items) {
                        // A null goodsId argument never matches, since String.equals(null) is
                        // false.
                        if (item != null && item.goodsId.equals(goodsId)) {
                            // The business status comes from the enclosing bill, and the third
                            // argument is true, the same as in mapGoodsAmounts.
                            goodsAmountModel = GoodsAmountModel.create(item, BusinessStatus.fromBillEntity(billEntity), true);
                            int amount = 0;
                            // The amount is the total across the item's skus; for example, skus
                            // holding 2 and 3 give 5.
                            for (SkuInfoEntity skuInfoEntity : item.skus) {
                                amount += skuInfoEntity.amount;
                            }
                            goodsAmountModel.setAmount(amount);
                            goodsAmountModel.businessId = billEntity.businessId;
                            // 只跳出当前 bill，后续 bill 中的匹配会覆盖结果
                            break;
                        }
                    }
                }
            }
        }

        return goodsAmountModel;
    }

    /**
     * Returns the first bill in list order whose businessId equals businessId. Returns null for a
     * null or empty list or when nothing matches; a null businessId matches nothing.
     */
    public static BusinessAccountBillEntity findBillByBusinessId(@Nullable String businessId, @Nullable BusinessAccountBillListEntity entity) {
        BusinessAccountBillEntity ret = null;

        if (entity == null || entity.billEntities == null || entity.billEntities.isEmpty()) {
            return null;
        }

        for (BusinessAccountBillEntity billEntity : entity.billEntities) {
            if (billEntity.businessId.equals(businessId)) {
                return billEntity;
            }
        }

        return ret;
    }

    /**
     * 列出所有的goodsAmount， 其实效果和  mapGoodsAmounts差不多
     */
    public static List<GoodsAmountModel> listGoodsAmounts(@NonNull BusinessAccountBillEntity accountBillEntity) {
        // Flattens the map from mapGoodsAmounts, so there is one model per distinct goods id, in
        // HashMap iteration order rather than item order. Returns null, not an empty list, when
        // the map is null or empty.
        Map<String, GoodsAmountModel> amountModelMap = mapGoodsAmounts(accountBillEntity);
        List<GoodsAmountModel> ret = null;
        if (amountModelMap != null && !amountModelMap.isEmpty()) {
            Iterator<Map.Entry<String, GoodsAmountModel>> amountModelEntry = amountModelMap.entrySet().iterator();
            ret = new ArrayList<>();

            while (amountModelEntry.hasNext()) {
                ret.add(amountModelEntry.next().getValue());
            }
        }

        return ret;
    }

    /**
     * 将业务下的商品见 map形式呈现
     */
    @Nullable
    public static Map<String, GoodsAmountModel> mapGoodsAmounts(BusinessAccountBillEntity accountBillEntity) {
        // Keyed by the goods id, so a later item with the same id replaces an earlier one. Unlike
        // findGoodsAmount, businessId is taken from the item, not the bill. The map is empty when
        // every item is null.
        if (accountBillEntity == null) {
            return null;
        }

        Map<String, GoodsAmountModel> map = new HashMap<>();
        for (GoodsItemEntity item : accountBillEntity.items) {
            if (item != null) {
                GoodsAmountModel goodsAmountModel = GoodsAmountModel.create(item, BusinessStatus.fromBillEntity(accountBillEntity), true);
                goodsAmountModel.businessId = item.businessId;
                // Uses the same per-item sum as findGoodsAmount; for example, skus with amounts 1
                // and 4 give 5.
                int amount = 0;
                for (SkuInfoEntity skuInfoEntity : item.skus) {
                    amount += skuInfoEntity.amount;
                }
                goodsAmountModel.setAmount(amount);
                map.put(goodsAmountModel.goodsId, goodsAmountModel);
            }
        }

        return map;
    }

    /**
     * Sets each model's amount to 0 in place and returns the same list, so anyone holding the list
     * sees the change. Null or empty input comes back unchanged.
     */
    @Nullable
    public static List<GoodsAmountModel> clearAmounts(List<GoodsAmountModel> amounts) {
        if (amounts == null || amounts.isEmpty()) {
            return amounts;
        }
        for (GoodsAmountModel amountModel : amounts) {
            amountModel.setAmount(0);
        }

        return amounts;
    }

    /**
     * Works like clearAmounts for a map: it zeroes every value in place and returns the argument
     * itself.
     */
    public static Map<String, GoodsAmountModel> clearAmountMap(@NonNull Map<String, GoodsAmountModel> amountMap) {
        if (amountMap == null || amountMap.isEmpty()) {
            return amountMap;
        }
        for (Map.Entry<String, GoodsAmountModel> amountModelEntry : amountMap.entrySet()) {
            amountModelEntry.getValue().setAmount(0);
        }

        return amountMap;
    }

    /**
     * Joins every item's skus into a new list in item order. Before adding them, it stamps each
     * sku with its item's goodsName and soldStatus; these writes land on the sku objects inside
     * the items, since addAll adds the same references. Items with null skus add nothing.
     */
    public static List<SkuInfoEntity> collectSkus(@NonNull List<GoodsItemEntity> items) {
        List<SkuInfoEntity> descriptions = new ArrayList<>();
        for (GoodsItemEntity item : items) {

            if (item.skus != null) {
                for (SkuInfoEntity skuInfoEntity : item.skus) {
                    skuInfoEntity.itemName = item.goodsName;
                    skuInfoEntity.soldStatus = item.soldStatus;
                }
                descriptions.addAll(item.skus);
            }
        }
        return descriptions;
    }

    /**
     * Goes through collectSkus, so every sku gets its item name and sold status written onto it
     * before the search. Returns the first sku whose mduId equals mduId, or null. mduId is the
     * receiver of equals, so it has to be non-null.
     */
    public static SkuInfoEntity findSkuByMduId(@NonNull List<GoodsItemEntity> items, String mduId) {
        for (SkuInfoEntity description : collectSkus(items)) {
            if (mduId.equals(description.mduId)) {
                return description;
            }
        }
        return null;
    }

    /**
     * Returns the first item for which GoodsItemEntity.getSkuByMduId reports a sku. Returns null
     * when the bill or id is null or no item holds that sku.
     */
    @Nullable
    public static GoodsItemEntity findItemByMduId(@Nullable BusinessAccountBillEntity entity, @Nullable String mduId) {
        if (entity == null || mduId == null) {
            return null;
        }

        for (GoodsItemEntity goodsItemEntity : entity.items) {
            if (goodsItemEntity.getSkuByMduId(mduId) != null) {
                return goodsItemEntity;
            }
        }
        return null;
    }

    /**
     * Returns the first item in list order whose goodsId equals goodsId. Returns null for a null
     * bill, a null id or no match.
     */
    public static GoodsItemEntity findItemByGoodsId(@Nullable BusinessAccountBillEntity entity, @Nullable String goodsId) {
        if (entity == null || goodsId == null) {
            return null;
        }

        for (GoodsItemEntity goodsItemEntity : entity.items) {
            if (goodsId.equals(goodsItemEntity.goodsId)) {
                return goodsItemEntity;
            }
        }
        return null;
    }

    //根据商品id 查找 商品项
    @Nullable
    public static GoodsItemEntity findItemInBills(@Nullable BusinessAccountBillListEntity entity, @Nullable String goodsId) {
        // Checks bills in order through findItemByGoodsId and returns the first hit, so the
        // earliest bill wins; findGoodsAmount instead lets a later bill overwrite.
        if (entity == null || entity.billEntities == null || entity.billEntities.isEmpty() || goodsId == null) {
            return null;
        }
        GoodsItemEntity ret = null;
        for (BusinessAccountBillEntity billEntity : entity.billEntities) {
            ret = findItemByGoodsId(billEntity, goodsId);
            if (ret != null) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * The class cannot be instantiated; every member is static.
     */
    private BillHelper() {
        //no operations
    }

    /**
     * 是否包含商家
     */
    public static boolean hasBill(@Nullable BusinessAccountBillListEntity entity, @Nullable String businessId) {
        // Delegates to containsBusinessId, so a null entity or an empty or null businessId gives
        // false.
        return entity != null && containsBusinessId(entity.billEntities, businessId);
    }

    /**
     * 是否有商家
     */
    public static boolean hasBills(@Nullable BusinessAccountBillListEntity entity) {
        return entity != null && entity.billEntities != null && !entity.billEntities.isEmpty();
    }

    /**
     * 判断bills 中是否含有指定商家 id
     */
    public static boolean containsBusinessId(@Nullable List<BusinessAccountBillEntity> bills, @Nullable String businessId) {
        // TextUtils.isEmpty covers both null and empty ids, so such an id returns false without
        // scanning the bills.
        if (bills == null || bills.isEmpty() || TextUtils.isEmpty(businessId)) {
            return false;
        }

        for (BusinessAccountBillEntity bill : bills) {
            if (businessId.equals(bill.businessId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断bills 中指定商家id 的位置*
     */
    public static int indexOfBill(@Nullable BusinessAccountBillListEntity entity, @Nullable String businessId) {
        // Returns the position of the first bill with this business id, or -1 when none has it or
        // the id is empty.
        if (entity == null || entity.billEntities.isEmpty() || TextUtils.isEmpty(businessId)) {
            return -1;
        }
        int length = entity.billEntities.size();
        for (int i = 0; i < length; i++) {
            BusinessAccountBillEntity billEntity = entity.billEntities.get(i);
            if (businessId.equals(billEntity.businessId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 将bills 中指定商家id的bill,移到bills 头部*
     */
    public static BusinessAccountBillListEntity moveBillToFront(BusinessAccountBillListEntity entity,
                                                                String businessId) {
        // Returns the input entity itself when there is nothing to move: an empty id, an id not
        // found, or a bill already first.
        if (entity == null || entity.billEntities.isEmpty() || TextUtils.isEmpty(businessId)) {
            return entity;
        }

        int from = indexOfBill(entity, businessId);
        if (from == -1) {
            return entity;
        }
        if (from == 0) {
            return entity;
        }


        // Builds a new list entity that shares the same bill objects and fills only billEntities.
        // The loop skips every bill with the matching id, not only the one at from, so extra bills
        // with that id are dropped. For example, ids [A, B, C] moved by B give [B, A, C].
        int length = entity.billEntities.size();
        BusinessAccountBillListEntity reordered = new BusinessAccountBillListEntity();
        reordered.billEntities = new ArrayList<>();

        BusinessAccountBillEntity startBill = entity.billEntities.get(from);
        reordered.billEntities.add(startBill);

        for (int i = 0; i < length; i++) {
            BusinessAccountBillEntity billEntity = entity.billEntities.get(i);
            if (businessId.equals(billEntity.businessId)) {
                continue;
            }
            reordered.billEntities.add(billEntity);
        }
        return reordered;
    }

    /**
     * 如果指定商家 id 的 bill 不存在, 返回0* 商品个数*
     */
    public static int getSkuAmount(String skuMduId, BusinessAccountBillEntity bill) {
        // Finds the item holding the sku through findItemByMduId, then reads that sku's amount.
        // Returns 0 when the bill, its items, the item or the sku is absent, so 0 also covers a
        // sku present with amount 0.
        int amount = 0;
        if (bill == null || bill.items == null || bill.items.isEmpty()) {
            return amount;
        }
        GoodsItemEntity itemEntity = findItemByMduId(bill, skuMduId);
        if (itemEntity != null) {
            SkuInfoEntity sku = itemEntity.getSkuByMduId(skuMduId);
            if (sku != null) {
                amount = sku.amount;
            }

        }

        return amount;
    }

    /**
     * Sums amount over every non-null sku of every item in the bill; for example, items with skus
     * [2, 1] and [3] give 6. Returns 0 for a null bill or an empty item list.
     */
    public static int totalAmount(BusinessAccountBillEntity bill) {
        int ret = 0;
        if (bill == null || bill.items == null || bill.items.isEmpty()) {
            return ret;
        }
        List<GoodsItemEntity> items = bill.items;
        if (items == null || items.isEmpty()) {
            return ret;
        }

        for (GoodsItemEntity item : items) {
            for (SkuInfoEntity sku : item.skus) {
                if (sku != null) {
                    ret += sku.amount;
                }
            }
        }
        return ret;
    }

    /**
     * bill 总数量*
     */
    public static int countBills(BusinessAccountBillListEntity bill) {
        // Returns the number of bills, or 0 for a null entity or a null or empty list.
        int ret = 0;
        if (bill == null || bill.billEntities == null || bill.billEntities.isEmpty()) {
            return ret;
        }
        List<BusinessAccountBillEntity> items = bill.billEntities;
        if (items == null || items.isEmpty()) {
            return ret;
        }
        ret = items.size();
        return ret;
    }

    /**
     * 所有 bill 中商品项的个数*
     */
    public static int countItems(BusinessAccountBillListEntity bill) {
        // Adds up the item count of each bill, so the same goods appearing in two bills counts
        // twice.
        int ret = 0;
        if (bill == null || bill.billEntities == null || bill.billEntities.isEmpty()) {
            return ret;
        }
        List<BusinessAccountBillEntity> billEntities = bill.billEntities;
        if (billEntities == null || billEntities.isEmpty()) {
            return ret;
        }

        for (BusinessAccountBillEntity billEntity : billEntities) {
            ret += billEntity.items.size();
        }
        return ret;
    }

    /**
     * 指定 bill 中 sku 的数量*
     */
    public static int countSkus(BusinessAccountBillEntity bill) {
        // Counts sku entries across the bill's items, not their amounts: one sku with amount 3
        // counts as 1.
        int ret = 0;
        if (bill == null || bill.items == null || bill.items.isEmpty()) {
            return ret;
        }
        List<GoodsItemEntity> items = bill.items;
        if (items == null || items.isEmpty()) {
            return ret;
        }

        for (GoodsItemEntity itemEntity : items) {
            ret += itemEntity.skus.size();
        }
        return ret;
    }

    /**
     * Gathers skuIds across every bill into a list and counts the unique ones, so the same skuId
     * in two items or bills counts once. For example, skus a, b, a give 2.
     */
    public static int countDistinctSkus(BusinessAccountBillListEntity bill) {
        int ret = 0;
        if (bill == null || bill.billEntities == null || bill.billEntities.isEmpty()) {
            return ret;
        }
        List<BusinessAccountBillEntity> billEntities = bill.billEntities;
        if (billEntities == null || billEntities.isEmpty()) {
            return ret;
        }
        List<String> ids = new ArrayList<>();
        for (BusinessAccountBillEntity currentBill : billEntities) {
            for (GoodsItemEntity itemEntity : currentBill.items) {
                for (SkuInfoEntity sku : itemEntity.skus) {
                    if (!ids.contains(sku.skuId)) {
                        ids.add(sku.skuId);
                    }
                }
            }
        }
        return ids.size();
    }

    /**
     * Works like countSkus summed over all bills, counting sku entries rather than amounts. Items
     * with null or empty skus add nothing.
     */
    public static int countSkuEntries(BusinessAccountBillListEntity bill) {
        int ret = 0;
        if (bill == null || bill.billEntities == null || bill.billEntities.isEmpty()) {
            return ret;
        }
        List<BusinessAccountBillEntity> billEntities = bill.billEntities;
        if (billEntities == null || billEntities.isEmpty()) {
            return ret;
        }

        for (BusinessAccountBillEntity bill1 : billEntities) {
            for (GoodsItemEntity item : bill1.items) {
                if (item.skus != null && !item.skus.isEmpty()) {
                    ret += item.skus.size();
                }
            }
        }
        return ret;
    }

    /**
     * Sums totalAmount over every bill, giving the total of all sku amounts in the cart.
     */
    public static int sumBillAmounts(BusinessAccountBillListEntity bill) {
        int ret = 0;
        if (bill == null || bill.billEntities == null || bill.billEntities.isEmpty()) {
            return  ret;
        }
        List<BusinessAccountBillEntity> items = bill.billEntities;
        if (items == null || items.isEmpty()) {
            return ret;
        }

        for (BusinessAccountBillEntity itemEntity : items) {
            ret += totalAmount(itemEntity);
        }
        return ret;
    }

    /**
     * 迁移备注*
     */
    public static void copyRemarks(BusinessAccountBillListEntity from, BusinessAccountBillListEntity to) {
        // For each source bill found in the target list, copies its remark onto the first matching
        // target bill. Matching uses BusinessAccountBillEntity.equals through contains and
        // indexOf. A null or empty source list changes nothing.
        if (from == null || from.billEntities == null || from.billEntities.isEmpty()) {
            return;
        }
        for (BusinessAccountBillEntity bill : from.billEntities) {
            if (to.billEntities.contains(bill)) {
                int index = to.billEntities.indexOf(bill);
                BusinessAccountBillEntity same = to.billEntities.get(index);
                same.remark = bill.remark;
            }
        }
    }

    /**
     * Returns the couponId of the first coupon on the bill for businessId. Returns an empty string
     * when the list, the bill or its coupons are missing.
     */
    public static String getCouponId(String businessId, BusinessAccountBillListEntity bill) {
        if (bill == null) {
            return "";
        }

        BusinessAccountBillEntity accountBillEntity = findBillByBusinessId(businessId, bill);
        if (accountBillEntity == null) {
            return "";
        }

        List<CouponInfoEntity> couponInfoEntities = accountBillEntity.couponInfo;
        if (couponInfoEntities == null || couponInfoEntities.isEmpty()) {
            return "";
        }

        return couponInfoEntities.get(0).couponId;
    }

    /**
     * Returns true when any bill holds the sku with a non-zero amount, checked through
     * getSkuAmount. A sku present with amount 0 counts as absent.
     */
    public static boolean containsSku(String skuMduId, BusinessAccountBillListEntity bill) {
        if (bill == null || bill.billEntities == null || bill.billEntities.isEmpty()) {
            return false;
        }

        for (BusinessAccountBillEntity bill1 : bill.billEntities) {
            if (getSkuAmount(skuMduId, bill1) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the business id from the bundle through CartOperatorBundle and returns the
     * couponMessage of the first bill with that id whose message is non-empty. Null bills are
     * skipped, and a matching bill with an empty message does not stop the scan. Returns null when
     * the list, the id or such a message is missing.
     */
    public static String getCouponMessage(@Nullable BusinessAccountBillListEntity listEntity,
                                          @Nullable Bundle bundle) {
        if (listEntity == null || listEntity.billEntities == null) {
            return null;
        }

        String businessId = CartOperatorBundle.getBusinessId(bundle);

        if (TextUtils.isEmpty(businessId)) {
            return null;
        }

        List<BusinessAccountBillEntity> entityList = listEntity.billEntities;
        for (int i = 0, size = entityList.size(); i < size; i++) {
            BusinessAccountBillEntity entity = entityList.get(i);
            if (entity != null) {
                if (businessId.equals(entity.businessId)
                        && !TextUtils.isEmpty(entity.couponMessage)) {
                    return entity.couponMessage;
                }
            }
        }

        return null;
    }

    /**
     * Returns true for a null entity, or otherwise whatever the entity's own isIdentity() reports.
     */
    public static boolean isNullOrIdentity(@Nullable BusinessAccountBillListEntity businessAccountBillListEntity) {
        return businessAccountBillListEntity == null || businessAccountBillListEntity.isIdentity();
    }
}
