/*
 * List-item model for a shop's detail view, copied field by field from a BusinessInfoEntity at
 * construction. The shop name comes from the entity's shopName. bizStatus is derived from the
 * whole entity by BusinessStatus.fromBusinessInfo rather than copied from one field. The activity
 * and tip lists reuse the entity's own list objects when present and are replaced by new empty
 * lists when null, so readers can iterate them without null checks. toString prints a fixed subset
 * of the fields for logging.
 */
package com.didi.soda.business.model;

import android.support.annotation.NonNull;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.rpc.entity.ActivityInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessTipEntity;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailModel implements RecyclerModel {
    public String bgImg;
    //配送费
    public long deliveryPrice;
    //配送时间
    public int deliveryTime;
    public int saleByMonth;
    public long minPrice;
    public BusinessStatus bizStatus;
    public int deliveryType;
    public String businessId;
    public String businessName;
    public String logoImg;
    public String announce;
    public String addr;
    public String poi;
    public double lat;
    public double lng;
    public String contact;
    public String phone;
    public String bizTimeDesc;
    /**
     * Never null after construction.
     */
    public List<ActivityInfoEntity> activities;
    /**
     * Like activities, never null after construction and possibly the entity's own list.
     */
    public List<BusinessTipEntity> tips;
    //店铺状态提示文案
    public String shopStatusDesc;
    //配送说明文案
    public String deliveryDesc;

    public BusinessDetailModel(@NonNull BusinessInfoEntity businessInfoEntity) {
        this.businessId = businessInfoEntity.businessId;
        this.businessName = businessInfoEntity.shopName;
        this.logoImg = businessInfoEntity.logoImg;
        this.bgImg = businessInfoEntity.bgImg;
        this.saleByMonth = businessInfoEntity.saleByMonth;
        this.announce = businessInfoEntity.announce;
        this.addr = businessInfoEntity.addr;
        this.poi = businessInfoEntity.poi;
        this.lat = businessInfoEntity.lat;
        this.lng = businessInfoEntity.lng;
        this.contact = businessInfoEntity.contact;
        this.phone = businessInfoEntity.phone;
        this.bizTimeDesc = businessInfoEntity.bizTimeDesc;
        this.deliveryTime = businessInfoEntity.deliveryTime;
        this.deliveryType = businessInfoEntity.deliveryType;
        this.deliveryPrice = businessInfoEntity.deliveryPrice;
        this.minPrice = businessInfoEntity.minPrice;
        this.shopStatusDesc = businessInfoEntity.shopStatusDesc;
        this.deliveryDesc = businessInfoEntity.deliveryDesc;
        // Computed from the whole entity, unlike the plain copies above.
        this.bizStatus = BusinessStatus.fromBusinessInfo(businessInfoEntity);

        // A non-null list is shared, not copied, so changes made through the entity or this model
        // show in both.
        if (businessInfoEntity.activity != null) {
            activities = businessInfoEntity.activity;
        } else {
            activities = new ArrayList<>();
        }

        if (businessInfoEntity.tips != null) {
            tips = businessInfoEntity.tips;
        } else {
            tips = new ArrayList<>();
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Labels use an "m" prefix and the name BusinessDetailRvModel. The string leaves out
        // deliveryType, activities, tips, shopStatusDesc and deliveryDesc, and puts lat and lng in
        // quotes.
        return "BusinessDetailRvModel{" +
                "mBusinessId='" + businessId + '\'' +
                ", mBusinessName='" + businessName + '\'' +
                ", mLogoImg='" + logoImg + '\'' +
                ", mBgImg='" + bgImg + '\'' +
                ", mSaleByMonth=" + saleByMonth +
                ", mAnnounce='" + announce + '\'' +
                ", mAddr='" + addr + '\'' +
                ", mPoi='" + poi + '\'' +
                ", mLat='" + lat + '\'' +
                ", mLng='" + lng + '\'' +
                ", mContact='" + contact + '\'' +
                ", mPhone='" + phone + '\'' +
                ", mBizTimeDesc='" + bizTimeDesc + '\'' +
                ", mDeliveryTime=" + deliveryTime +
                ", mDeliveryPrice=" + deliveryPrice +
                ", mMinPrice=" + minPrice +
                ", mBizExceptionStatus=" + bizStatus +
                '}';
    }
}
