/*
 * Holds one titled group of shops with a more-pages flag and a recId, and Gson reads the shop
 * entries from the JSON key data.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeShopListEntity implements IEntity {

    public String title;

    public String subtitle;

    public boolean hasMore; //是否有下一页

    public String recId;

    @SerializedName("data")
    public List<BusinessInfoEntity> mBusinessInfoEntityList;

    public HomeShopListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public boolean isValid() {
        // Returns true only when the list exists and holds at least one shop, so both a null list
        // and an empty array yield false.
        return mBusinessInfoEntityList != null && mBusinessInfoEntityList.size() > 0;
    }

}
