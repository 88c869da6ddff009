/*
 * Receives a user check result; Gson maps its isWhite, cityStatus and url keys onto string fields,
 * and two boolean checks read the flags.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

/**
 * 用户检查
 */
public class UserCheckEntity implements IEntity {

    /* 是否白名单 */
    @SerializedName("isWhite")
    public String mIsWhite;

    /* 城市是否开通 */
    @SerializedName("cityStatus")
    public String mCityStatus;

    /* 跳转地址 */
    @SerializedName("url")
    public String mUrl;

    public UserCheckEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isInWhiteList() {
        // Only the exact string 1 counts as true; null, 0 or any other text gives false.
        return "1".equals(mIsWhite);
    }

    public boolean isCityOpen() {
        return "1".equals(mCityStatus);
    }
}
