/*
 * Models one orderable SKU and offers static helpers over lists of them. Two SKUs are equal only
 * when both skuId and mduId match. buildMduid makes mduId as an uppercased MD5 of the skuId joined
 * with its sorted preference ids, so one SKU with different preference sets gets different hash
 * input. getSkuById and getSkuByMduid look entries up by these two keys, and getAttrString builds
 * a label from attributes and preference tags.
 */
package com.didi.soda.customer.rpc.entity;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.util.CipherUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SkuInfoEntity implements IEntity {

    public static final int SPECIALPRICE_DEFAULT = -1;

    public SkuInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof SkuInfoEntity) {
            // Calls equals on the other object's skuId and mduId, so both must be non-null on that
            // object.
            return (((SkuInfoEntity) obj).skuId.equals(skuId) && ((SkuInfoEntity) obj).mduId.equals(mduId));
        }
        return false;
    }

    /**
     * Joins each non-empty attrSoldValue, then each non-null preferTag, with a full-width slash
     * and drops the final slash. For example, attributes Large and Hot plus tag Promo give
     * Large／Hot／Promo, and nothing to join gives an empty string. attrInfo must be non-null, while
     * preferList may be null.
     */
    public static String getAttrString(List<AttrInfoEntity> attrInfo, List<PreferInfoEntity> preferList) {
        StringBuilder sb = new StringBuilder();
        for (AttrInfoEntity attr : attrInfo) {
            if (attr != null && !TextUtils.isEmpty(attr.attrSoldValue)) {
                sb.append(attr.attrSoldValue).append("／");
            }
        }
        if (preferList != null && !preferList.isEmpty()) {
            for (PreferInfoEntity preferInfo : preferList) {
                if (preferInfo != null) {
                    sb.append(preferInfo.preferTag).append("／");
                }
            }
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * Linear scan returning the first SKU whose skuId matches; returns null when the id is empty,
     * the list is null or empty, or nothing matches.
     */
    public static SkuInfoEntity getSkuById(List<SkuInfoEntity> list, String skuId) {
        if (TextUtils.isEmpty(skuId) || list == null || list.isEmpty()) {
            return null;
        }
        Iterator<SkuInfoEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            SkuInfoEntity skuinfo = iterator.next();
            if (skuinfo.skuId.equals(skuId)) {
                return skuinfo;
            }
        }
        return null;
    }

    /**
     * Same scan as getSkuById, but keyed on mduId.
     */
    public static SkuInfoEntity getSkuByMduid(List<SkuInfoEntity> list, String mduid) {
        if (TextUtils.isEmpty(mduid) || list == null || list.isEmpty()) {
            return null;
        }
        Iterator<SkuInfoEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            SkuInfoEntity skuinfo = iterator.next();
            if (skuinfo.mduId.equals(mduid)) {
                return skuinfo;
            }
        }
        return null;
    }

    public static String buildMduid(String skuId, List<PreferInfoEntity> preferList) {
        StringBuilder builder = new StringBuilder(skuId);
        // Sorting a separate list leaves the caller's preference order untouched and makes the
        // result independent of input order: skuId A1 with preference ids x then y in compareTo
        // order hashes A1_x_y.
        List<PreferInfoEntity> snapPreferList = new ArrayList<>();
        if (preferList != null && !preferList.isEmpty()) {
            for (PreferInfoEntity prefer : preferList) {
                snapPreferList.add(prefer.clone());
            }
            Collections.sort(snapPreferList);
            for (PreferInfoEntity preferInfoEntity : snapPreferList) {
                if (preferInfoEntity != null) {
                    builder.append("_").append(preferInfoEntity.preferId);
                }
            }
        }
        Logger2.debug("SkuInfo", "加密前：mduid=" + builder.toString());
        // With no preferences the hash input is the bare skuId.
        String result = CipherUtil.md5(builder.toString()).toUpperCase();
        Logger2.debug("SkuInfo", "加密后：mduid=" + result);
        return result;
    }

    public String skuId;
    /**
     * Starts as an empty string rather than null; equals and getSkuByMduid compare against it.
     */
    public String mduId = "";
    public String itemName;
    public long price;
    public long specialPrice = SPECIALPRICE_DEFAULT;
    public long totalPrice;
    public long sold;
    public int amount;
    public String itemId;
    public List<AttrInfoEntity> attrInfo = new ArrayList<>();
    public int soldStatus;
    public List<PreferInfoEntity> preferenceInfo;

    @Override
    public String toString() {
        return "SkuInfoEntity{" +
                "skuId='" + skuId + '\'' +
                ", mduId='" + mduId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", price=" + price +
                ", specialPrice=" + specialPrice +
                ", totalPrice=" + totalPrice +
                ", sold=" + sold +
                ", amount=" + amount +
                ", itemId='" + itemId + '\'' +
                ", attrInfo=" + attrInfo +
                ", preferenceInfo=" + preferenceInfo +
                '}';
    }
}
