/*
 * Wraps the category tags Gson reads from the JSON key data, together with a recId string returned
 * alongside them in the same object.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeClassifyTagListEntity implements IEntity {

    public String recId;

    @SerializedName("data")
    public List<HomeClassifyTagEntity> mHomeClassifyTags;

    public HomeClassifyTagListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
