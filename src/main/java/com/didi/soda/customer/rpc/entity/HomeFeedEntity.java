/*
 * Models the home feed response: the in-range shop list, a second shop list read from
 * outRangeShops, the category tag list, the customer's unfinished orders and a wrapper of content
 * modules. Gson binds each JSON key named in @SerializedName to its m-prefixed field. Renaming a
 * field leaves the mapping unchanged, but editing an annotation string changes which key is read.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFeedEntity implements IEntity {

    @SerializedName("shops")
    public HomeShopListEntity mHomeShopListEntity;

    @SerializedName("outRangeShops")
    public HomeShopListEntity mHomeNearHotShopListEntity;

    @SerializedName("tagList")
    public HomeClassifyTagListEntity mHomeClassifyTagListEntity;

    @SerializedName("unfinishedOrders")
    public List<OrderDetailInfoEntity> mOrderList;

    @SerializedName("modules")
    public HomeFeedModules mModulesWrapper;

    /**
     * 首页主动刷新
     */
    public boolean mIsRefresh = false;

    public HomeFeedEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Declared static so Gson can build it without an enclosing HomeFeedEntity instance.
     */
    public static class HomeFeedModules{

        public String moduleName;

        @SerializedName("queryInterval")
        public long queryInterval;

        /**
         * 模块数据
         */
        @SerializedName("data")
        public List<ModuleEntity> mModuleEntityList;

        public HomeFeedModules() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
