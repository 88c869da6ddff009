/*
 * Header list item for a shop page, filled from a possibly null BusinessInfoEntity. With an entity
 * present, it copies the display fields and takes the activity icon and content from the first
 * activity only. With null, every copied field keeps its Java default of null or 0. bizStatus is
 * computed in both cases by passing the entity, null or not, to BusinessStatus.fromBusinessInfo.
 * errorMessages always starts as an empty, mutable list for callers to fill.
 */
package com.didi.soda.business.viewmodel;

import android.support.annotation.Nullable;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class BusinessHeaderModel implements RecyclerModel {

    public String businessId;
    public String bgImg;
    public BusinessStatus bizStatus;
    public List<ErrorMessage> errorMessages;

    public String businessName;
    public String logoImg;
    public String announce;
    //店铺状态提示文案
    public String shopStatusDesc;
    public String activityIcon;
    public String activityContent;

    public String deliveryDesc;
    public int deliveryType;
    //配送时间
    public int deliveryTime;

    public BusinessHeaderModel(@Nullable BusinessInfoEntity entity) {
        if (entity != null) {
            this.businessId = entity.businessId;
            this.bgImg = entity.bgImg;
            this.businessName = entity.shopName;
            this.logoImg = entity.logoImg;
            this.announce = entity.announce;
            // A null or empty activity list leaves activityIcon and activityContent null.
            if (entity.activity != null && entity.activity.size() > 0) {
                this.activityIcon = entity.activity.get(0).icon;
                this.activityContent = entity.activity.get(0).content;
            }
            this.deliveryTime = entity.deliveryTime;
            this.deliveryType = entity.deliveryType;
            this.shopStatusDesc = entity.shopStatusDesc;
            this.deliveryDesc = entity.deliveryDesc;
        }
        // Sits outside the null check, so a null entity is passed straight through.
        this.bizStatus = BusinessStatus.fromBusinessInfo(entity);

        errorMessages = new ArrayList<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
