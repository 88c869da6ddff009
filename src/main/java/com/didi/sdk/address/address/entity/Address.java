/*
 * A place as the address services return it: Gson maps the JSON keys named in @SerializedName onto
 * the fields, while unannotated fields such as searchId, accuracy and isSuggestDeparture keep
 * their Java names. The CommonAddress constructor turns a saved home or company entry into a
 * pickable place, and CommonAddress(Address) maps back the other way, with fullName and
 * addressDetail paired.
 */
package com.didi.sdk.address.address.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place: POI id, names and coordinates, city, and where the entry came from.
 */
public class Address implements Serializable, Cloneable {

    @SerializedName("uid")
    public String uid;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("address")
    public String address;
    @SerializedName("fullname")
    public String fullName;
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("cotype")
    public int cotype;
    @SerializedName("srctag")
    public String srcTag;
    @SerializedName("is_recommend_tag")
    public int isRecommendTag;
    @SerializedName("is_history")
    public int isHistory;
    public String airportStr;
    public String searchId;
    public String language;
    public String provider;
    public float accuracy;
    public boolean isSuggestDeparture;

    public Address() {
    }

    /**
     * A saved home or company address as a picked place.
     */
    public Address(CommonAddress common) {
        // A null entry gives an empty Address instead of throwing; uid, srcTag and the other
        // fields not copied stay null or 0 either way.
        if (common != null) {
            displayName = common.displayName;
            address = common.address;
            fullName = common.addressDetail;
            latitude = common.latitude;
            longitude = common.longitude;
            cityId = common.cityId;
            cityName = common.cityName;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }

    public int getIsHistory() {
        return isHistory;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSuggestDeparture(boolean suggestDeparture) {
        isSuggestDeparture = suggestDeparture;
    }

    public String getCity() {
        return cityName;
    }

    /**
     * Compares only cityId, so two addresses whose cityId was never set both hold 0 and count as
     * the same city; names are not compared.
     */
    public boolean isSameCity(Address other) {
        return other != null && cityId == other.cityId;
    }

    /**
     * All fields are primitives or Strings, so this shallow copy shares no mutable state with the
     * original.
     */
    @Override
    public Address clone() {
        try {
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
