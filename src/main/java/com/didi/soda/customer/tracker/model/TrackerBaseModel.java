/*
 * Holds the ids and positions that describe one tracked item, plus a per-instance Bundle of extras
 * that callers fill through getExtras.
 */
package com.didi.soda.customer.tracker.model;

import android.os.Bundle;

/**
 * @Description 埋点基础信息
 */
public class TrackerBaseModel {
    public static final String TRIPLE_ACTION_URLS = "triple_action_urls";

    public String moduleId;
    public String moduleGuideId;
    public String businessId;
    public String goodsId;
    /**
     * These three position fields start at -1 so an unset position differs from position 0; index
     * has no such default and starts at 0.
     */
    public int columnInModuleGuide = -1;   //商品所在module顺序
    public int indexInModule = -1;   // 商品所在module内顺序
    public int moduleIndex = -1;   // 商品所在模块顺序
    public int index;
    public String subsetType;

    private Bundle extras = new Bundle();

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Uses only its arguments, not the fields: joinKey(3, 5) returns "3-5".
     */
    public String joinKey(int moduleGuideId, int index) {
        return moduleGuideId + "-" + index;
    }

    @Override
    public String toString() {
        return "mModuleId = " + moduleId + "mModuleGuideId = " + moduleGuideId + "mBusinessId = " + businessId + "mGoodsId = " +
                goodsId + "mColumnInModuleGuide = " + columnInModuleGuide + "mIndexInModule = " + indexInModule + "mModuleIndex = " + moduleIndex + "mIndex = " + index +
                "mSubsetType = " + subsetType;
    }

}
