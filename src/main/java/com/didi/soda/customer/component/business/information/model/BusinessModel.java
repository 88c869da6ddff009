/*
 * Row data for one restaurant in a list. fromEntity builds a fresh model, and fill copies a
 * BusinessInfoEntity's fields into it, including the derived restaurant status and the flattened
 * activity tags. businessId and the index fields are inherited, and toString prints them together
 * with type. The binder reads these public fields directly when it fills a row.
 */
package com.didi.soda.customer.component.business.information.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.rpc.entity.ActivityInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.util.CollectionUtil2;

import java.util.ArrayList;
import java.util.List;

public class BusinessModel extends TrackerBaseModel implements RecyclerModel {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    public String shopName;
    public String logoImg;
    public String saleByMonth;
    public int deliveryTime;
    /**
     * 标签信息
     */
    public List<ContentTag> contentTags = new ArrayList<>();

    /**
     * fill never sets this, so callers must set it; the binder shows the count bubble only when it
     * is above zero.
     */
    public int badgeNum = 0;

    public int isDummy;

    public int clickType;

    public int unlikeSwitch;

    public String shopDistance;

    public String perCapita;

    /**
     * 餐厅状态
     */
    public BusinessStatus businessStatus;

    public String cateDesc;  //餐厅描述文案
    public String realShopId;

    /**
     * Holds one of the TYPE_ constants; the binder gives TYPE_4 rows their own background color
     * and makes every other value transparent.
     */
    public int type;

    /**
     * The status is derived before the null check, so a null entity still sets businessStatus to
     * whatever fromBusinessInfo returns for null and leaves every other field unchanged. Returns
     * the same model so calls can be chained.
     */
    public static BusinessModel fill(final BusinessModel model, final BusinessInfoEntity infoEntity) {
        model.businessStatus = BusinessStatus.fromBusinessInfo(infoEntity);
        if (infoEntity != null) {
            model.businessId = infoEntity.businessId;
            model.shopName = infoEntity.shopName;
            model.logoImg = infoEntity.logoImg;
            model.saleByMonth = infoEntity.saleByMonthMists;
            model.deliveryTime = infoEntity.deliveryTime;
            model.isDummy = infoEntity.isDummy;
            model.clickType = infoEntity.clickType;
            model.cateDesc = infoEntity.cateDesc;
            model.unlikeSwitch = infoEntity.unlikeSwitch;
            model.shopDistance = infoEntity.shopDistance;
            model.perCapita = infoEntity.perCapita;
            model.realShopId = infoEntity.realShopId;
            fillTags(model, infoEntity);
        }
        return model;
    }

    /**
     * Flattens each activity's contentTag strings into one list, in activity order and then tag
     * order. For example, activities with tags [a, b] and [c] give three ContentTags, a, b and c,
     * each with the default color. Activities with empty tag lists add nothing.
     */
    private static void fillTags(final BusinessModel model, final BusinessInfoEntity infoEntity) {
        List<ActivityInfoEntity> activityInfoEntityList = infoEntity.activity;
        if(!CollectionUtil2.isEmpty(activityInfoEntityList)){
            model.contentTags.clear();
            for (ActivityInfoEntity activityInfoEntity : activityInfoEntityList) {
                List<String> contentTagList = activityInfoEntity.contentTag;
                if (!CollectionUtil2.isEmpty(contentTagList)) {
                    for (String text : contentTagList) {
                        ContentTag tag = new ContentTag();
                        tag.text = text;
                        model.contentTags.add(tag);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return  "mBusinessId = " +  businessId + ", "+
                "mShopName = " + shopName + ", " +
                "mModuleIndex = " + moduleIndex + ", " +
                "mIndexInModule = " + indexInModule + ", " +
                "mIndex = " + index + ", " +
                "mType = " + type;
    }
    /**
     * Passes a new model to fill, so the result is never null, even for a null entity.
     */
    public static BusinessModel fromEntity(final BusinessInfoEntity infoEntity) {
        return fill(new BusinessModel(), infoEntity);
    }
}
