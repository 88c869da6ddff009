/*
 * A city entry of the city list, filled by Gson from the "cityid" and "name" fields.
 */
package com.didi.sdk.address.city.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {
    @SerializedName("cityid")
    public int cityId;
    @SerializedName("name")
    public String name;
}
