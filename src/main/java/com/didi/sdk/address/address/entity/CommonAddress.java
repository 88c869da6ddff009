package com.didi.sdk.address.address.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved home or company address; name tells which.
 */
public class CommonAddress implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("address")
    public String address;
    @SerializedName("address_detail")
    public String addressDetail;
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;

    public CommonAddress() {
    }

    /**
     * A picked place kept as a home or company address; the caller sets its name.
     */
    public CommonAddress(Address address) {
        if (address != null) {
            displayName = address.displayName;
            this.address = address.address;
            addressDetail = address.fullName;
            latitude = address.latitude;
            longitude = address.longitude;
            cityId = address.cityId;
            cityName = address.cityName;
        }
    }
}
