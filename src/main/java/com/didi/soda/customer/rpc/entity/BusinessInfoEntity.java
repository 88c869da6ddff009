/*
 * Describes one shop as the server returns it: identity, images, open status, address and
 * coordinates, contact, hours, delivery fee and minimum order in fen. It also carries flags for
 * required and not-single goods. It nests the shop's licences, food-safety block, tips,
 * activities, and its menu as categories and goods. isValid is the only check, and it needs both
 * an id and a name. GoodsItemEntity reuses this type for shopInfo.
 */
package com.didi.soda.customer.rpc.entity;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessInfoEntity implements IEntity {

    /**
     * Read from the JSON key shopId. isValid fails when this is null or empty.
     */
    @SerializedName("shopId")
    public String businessId;
    public String shopName;
    public String shopDesc;
    public String logoImg;
    public String bgImg;

    public int shopStatus;

    public int shopBizStatus;

    public int saleByMonth;
    public String saleByMonthMists;
    public String shopStatusDesc;

    public String announce;
    public String addr;
    public String poi;
    /**
     * Coordinates are stored as doubles; toString wraps them in quotes like the string fields.
     */
    public double lat;
    public double lng;
    public String contact;
    public String phone;
    public String bizTimeDesc;
    public List<BizTimeEntity> bizTime;
    public String deliveryDesc;
    public int deliveryStatus;
    /**
     * 配送预计时间
     */
    public int deliveryTime;
    /**
     * 配送费，单位分
     */
    public long deliveryPrice;
    /**
     * 起送价，单位分
     */
    public long minPrice;

    /**0-在配送范围内
     * 1-超出配送范围
     */
    public int outRange;
    public int outServiceRange;

    /**
     * 配送方式：1：平台自建运单配送 2：平台规定用户自行配送或物流配送 3：店铺自配送 4：快送配送
     */
    public int deliveryType;

    /**
     * These flags share names with those on BusinessAccountBillEntity and GoodsItemEntity, where
     * the code tests them against 1.
     */
    public int isMust;

    public int isNotSingle;

    public int isDummy;

    public String alert;
    public AlertStructEntity alertStruct;
    public String nextOpenMessage;

    public String realShopId;
    public int clickType;

    /**
     * 商户资质信息
     */
    public List<LicenseEntity> licenses;

    public FoodSafetyEntity foodSafety;
    public List<BusinessTipEntity> tips;
    public List<ActivityInfoEntity> activity;
    public List<CateInfoEntity> cates;
    public List<GoodsItemEntity> items;

    public String cateDesc;

    public String perCapita; //人均价格

    public String shopDistance; //商家距离

    public int unlikeSwitch;//屏蔽商品开关

    public BusinessInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A shop with id "42" and an empty shopName is
     * therefore invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(businessId) && !TextUtils.isEmpty(shopName);
    }

    /**
     * outRange is printed under the label mOutRange. outServiceRange, isMust, isNotSingle,
     * realShopId and unlikeSwitch are not printed, which matters when searching logs.
     */
    @Override
    public String toString() {
        return "BusinessInfoEntity{" +
                "businessId='" + businessId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopDesc='" + shopDesc + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", shopStatus=" + shopStatus +
                ", shopBizStatus=" + shopBizStatus +
                ", saleByMonth=" + saleByMonth +
                ", saleByMonthMists=" + saleByMonthMists +
                ", announce='" + announce + '\'' +
                ", addr='" + addr + '\'' +
                ", poi='" + poi + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", contact='" + contact + '\'' +
                ", phone='" + phone + '\'' +
                ", bizTimeDesc='" + bizTimeDesc + '\'' +
                ", bizTime='" + bizTime + '\'' +
                ", deliveryTime=" + deliveryTime +
                ", deliveryPrice=" + deliveryPrice +
                ", minPrice=" + minPrice +
                ", mOutRange=" + outRange +
                ", deliveryType=" + deliveryType +
                ", alert=" + alert +
                ", nextOpenMessage=" + nextOpenMessage +
                ", foodSafety=" + foodSafety +
                ", tips=" + tips +
                ", activity=" + activity +
                ", cates=" + cates +
                ", items=" + items +
                ", licenses=" + licenses +
                '}';
    }
}
