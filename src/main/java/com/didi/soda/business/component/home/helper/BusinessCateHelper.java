/*
 * Static lookups over a shop's ordered category list, where each category holds a list of goods
 * items. The helpers walk the categories in order to find a goods item by id, or the first
 * category with isMust equal to 1 or isNotSingle equal to 0. Position lookups return a two-element
 * array: the category index, then the item's 1-based number within that category. When nothing
 * matches, they return {0, 0}. findGoodsItem and hasCates accept null input and return null or
 * false instead of throwing.
 */
package com.didi.soda.business.component.home.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.CateInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.util.CollectionUtil2;

import java.util.List;

public class BusinessCateHelper {

    public BusinessCateHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 查找指定商品的 index
     * @return index[0]->cate index,index[1]->该商品在分类中的序号（从1开始计）
     */
    public static int[] findGoodsPosition(@NonNull BusinessInfoEntity businessInfoEntity, @NonNull String goodsId) {
        // cates is read without a null check, so the caller must pass an entity whose cates list
        // is non-null; hasCates can test that first.
        List<CateInfoEntity> cates = businessInfoEntity.cates;
        int[] index = new int[2];
        int cateCount = 0;
        for (CateInfoEntity cateInfoEntity : cates) {
            // goodsCount is incremented before the null check, so null slots still count: for
            // items [null, A, B], a search for B yields item number 3.
            int goodsCount = 0;
            if (!CollectionUtil2.isEmpty(cateInfoEntity.items)) {
                for (GoodsItemEntity goodsItemEntity : cateInfoEntity.items) {
                    goodsCount++;
                    if (goodsItemEntity == null) {
                        continue;
                    }
                    if (goodsId.equals(goodsItemEntity.goodsId)) {
                        index[0] = cateCount;
                        // Item numbers are 1-based: the first item of the third category gives {2,
                        // 1}.
                        index[1] = goodsCount;
                        return index;
                    }
                }
            }
            // Categories with null or empty item lists are skipped but still advance cateCount, so
            // the index keeps matching the category's position in cates.
            cateCount++;
        }
        // Reached only when no item matches, leaving the default {0, 0}.
        return index;
    }

    /**
     * 查找必选分类的索引
     */
    public static int[] findMustCatePosition(@NonNull BusinessInfoEntity businessInfoEntity) {
        // The result points at a category, not an item, so index[1] is always 0; with no matching
        // category the result is {0, 0}.
        int[] index = new int[2];
        int cateCount = 0;
        for (CateInfoEntity cateInfoEntity : businessInfoEntity.cates) {
            // Only the value 1 marks a category, and break keeps the first match.
            if (cateInfoEntity.isMust == 1) {
                index[0] = cateCount;
                index[1] = 0;
                break;
            }
            cateCount++;
        }
        return index;
    }

    /**
     * 查找第一个 isNotSingle 为 0 的分类索引
     * @param businessInfoEntity BusinessInfoEntity
     * @return int[]
     */
    public static int[] findNotSingleCatePosition(@NonNull BusinessInfoEntity businessInfoEntity) {
        int[] index = new int[2];
        int cateCount = 0;
        for (CateInfoEntity cateInfoEntity : businessInfoEntity.cates) {
            // Only the first category whose isNotSingle equals 0 is taken; later ones are ignored.
            if (cateInfoEntity.isNotSingle == 0) {
                index[0] = cateCount;
                index[1] = 0;
                break;
            }
            cateCount++;
        }
        return index;
    }

    public static GoodsItemEntity findGoodsItem(@Nullable BusinessInfoEntity businessInfoEntity, @Nullable String goodsId) {
        // hasCates rejects a null entity and a null or empty cates list, so the loop below can
        // safely read cates. An empty or null id returns null without scanning.
        if (!hasCates(businessInfoEntity) || TextUtils.isEmpty(goodsId)) {
            return null;
        }
        for (CateInfoEntity cateInfoEntity : businessInfoEntity.cates) {
            if (!CollectionUtil2.isEmpty(cateInfoEntity.items)) {
                for (GoodsItemEntity goodsItemEntity : cateInfoEntity.items) {
                    if (goodsItemEntity == null) {
                        continue;
                    }
                    // Categories are searched in order and the first match is returned, so a
                    // duplicate id in a later category is never reached.
                    if (goodsId.equals(goodsItemEntity.goodsId)) {
                        return goodsItemEntity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取第一个活动id
     */
    public static String getFirstActivityId(@NonNull BusinessInfoEntity businessInfoEntity) {
        // Returns an empty string, not null, when the activity list is null or empty. Only the
        // first entry's activityId is read, and that value may itself be null.
        if (!CollectionUtil2.isEmpty(businessInfoEntity.activity)) {
            return businessInfoEntity.activity.get(0).activityId;
        }
        return "";
    }

    public static boolean isEntityPresent(@Nullable BusinessInfoEntity businessInfoEntity) {
        return businessInfoEntity != null;
    }

    public static boolean hasCates(@Nullable  BusinessInfoEntity businessInfoEntity) {
        // The && short-circuits, so cates is never read on a null entity.
        return isEntityPresent(businessInfoEntity) && !CollectionUtil2.isEmpty(businessInfoEntity.cates);
    }
}
