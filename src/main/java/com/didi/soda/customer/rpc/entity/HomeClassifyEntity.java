/*
 * Models a home category page payload: a shop list read from the JSON key shops and a wrapper of
 * content modules read from modules. Gson maps those keys onto the m-prefixed fields through
 * @SerializedName. The nested HomeClassifyModules holds a module name plus its ModuleEntity list
 * under data.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeClassifyEntity implements IEntity {

    /**
     * 首页分类页主动刷新
     */
    public boolean mIsRefresh = false;

    @SerializedName("shops")
    public HomeShopListEntity mHomeShopListEntity;

    @SerializedName("modules")
    public HomeClassifyModules mModulesWrapper;

    public HomeClassifyEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Declared static so Gson can create it without an enclosing HomeClassifyEntity instance.
     */
    public static class HomeClassifyModules{
        public String moduleName;
        /**
         * 模块数据
         */
        @SerializedName("data")
        public List<ModuleEntity> mModuleEntityList;

        public HomeClassifyModules() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
