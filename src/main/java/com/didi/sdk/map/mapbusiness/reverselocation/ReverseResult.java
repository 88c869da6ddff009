/*
 * Holds a reverse-geocoding response that Gson fills through the SerializedName keys. The
 * response-level city, cityid and searchid are stored once, and each getter copies whichever of
 * them is non-empty onto the Address objects it returns, changing those objects in place.
 * getDepartureAddress does this for the first result only, while getList, getSubPoiList and
 * getCrossList do it for every entry of their list. Repeated calls write the same values again, so
 * call order does not matter.
 */
package com.didi.sdk.map.mapbusiness.reverselocation;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.address.entity.AboardInfo;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.DragTip;
import com.didi.sdk.address.address.entity.GeoFence;
import com.didi.sdk.address.address.entity.MyLocation;
import com.didi.sdk.address.address.entity.OverLap;
import com.didi.sdk.address.address.entity.ProjectInfo;
import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ExtendModel;
import com.didi.sdk.util.TextUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReverseResult extends RpcBase {
    /**
     * Kept as text and parsed with Integer.valueOf whenever a getter copies it, so a non-numeric
     * value makes that getter throw NumberFormatException.
     */
    @SerializedName("cityid")
    public String               cityId;
    @SerializedName("city")
    public String               city;
    @SerializedName("geofence")
    public GeoFence             geoFence;
    @SerializedName("result")
    public ArrayList<Address>   result;
    @SerializedName("subpoilist")
    public ArrayList<Address>   subPoiList;
    @SerializedName("crosslist")
    public ArrayList<Address>   crossList;
    @SerializedName("extends")
    public ExtendModel          extendModel;
    @SerializedName("location")
    public MyLocation           location;
    @SerializedName("is_wanliu")
    public int                  isWanliu;
    /**
     * Starts at 1. Gson builds this class through its no-argument constructor, so the 1 stays when
     * the JSON has no recom_ripple key.
     */
    @SerializedName("recom_ripple")
    public int                  recomRipple =1;
    @SerializedName("overlap")
    public OverLap              overLap;
    @SerializedName("dragtips")
    public DragTip              dragTip;
    @SerializedName("project_info")
    public ProjectInfo          projectInfo;
    @SerializedName("aboard_info")
    public AboardInfo           aboardInfo;
    @SerializedName("city_open")
    public int                  cityOpen;
    @SerializedName("guankong")
    public int                  guanKong;
    @SerializedName("lang")
    public String language;
    /**
     * The special_locations list; getSpecialList does not read it.
     */
    @SerializedName("special_locations")
    public ArrayList<String>    special;

    @SerializedName("searchid")
     public String  searchId;

    public ReverseResult() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Takes the first element of result only and returns null when there is none. For example,
     * cityid "12" with an empty city gives the address cityId 12 and leaves its own cityName.
     */
    public Address getDepartureAddress() {
        Address departureAddress = null;

        // CollectionUtil.isEmpty covers both a null and an empty result, so get(0) is only reached
        // when there is at least one element.
        if ( !CollectionUtil.isEmpty( result)) {
            departureAddress = result.get( 0);
        }

        if ( departureAddress != null) {
            if ( !TextUtil.isEmpty(  city)) {
                departureAddress.cityName = city;
            }

            if ( !TextUtil.isEmpty(  cityId)) {
                departureAddress.cityId = Integer.valueOf( cityId);
            }

            // searchId is copied only when non-empty, so an address keeps its own searchId if the
            // response has none.
            if (!TextUtils.isEmpty(searchId)){
                departureAddress.searchId = searchId;
            }
        } else {
            Logger.easylog("DepartureAddress", "getDepartureAddress: NULL");
        }

        return departureAddress;
    }

    /**
     * Unlike getDepartureAddress, this returns null without logging when result is absent, and an
     * empty list comes back as is.
     */
    public ArrayList<Address> getList() {

        if ( result != null) {
            for ( Address address: result) {
                if ( !TextUtil.isEmpty( cityId)) {
                    address.cityId = Integer.valueOf( cityId);
                }

                if ( !TextUtil.isEmpty( city)) {
                    address.cityName = city;
                }

                if (!TextUtils.isEmpty(searchId)){
                    address.searchId = searchId;
                }
            }

            return  result;
        }

        return null;
    }

    public ArrayList<Address> getSubPoiList() {
        // Returns null when subpoilist was absent; otherwise every entry gets the same cityId,
        // cityName and searchId stamping as in getList.
        if ( subPoiList == null) {
            return null;
        }

        for ( Address subAddress: subPoiList) {
            if ( !TextUtil.isEmpty( cityId)) {
                subAddress.cityId = Integer.valueOf( cityId);
            }

            if ( !TextUtil.isEmpty( city)) {
                subAddress.cityName =  city;
            }

            if (!TextUtils.isEmpty(searchId)){
                subAddress.searchId = searchId;
            }
        }

        return  subPoiList;
    }

    public ArrayList<Address> getCrossList() {
        // Same stamping as getSubPoiList, applied to the crosslist entries.
        if ( crossList == null) {
            return null;
        }

        for ( Address crossAddress: crossList) {
            if ( !TextUtil.isEmpty( cityId)) {
                crossAddress.cityId = Integer.valueOf( cityId);
            }

            if ( !TextUtil.isEmpty( city)) {
                crossAddress.cityName =  city;
            }
            if (!TextUtils.isEmpty(searchId)){
                crossAddress.searchId = searchId;
            }
        }

        return  crossList;
    }

    /**
     * Reads the speciallist string from the extends object, not the special_locations field.
     * Returns null when either extendModel or its speciallist is missing.
     */
    public String getSpecialList() {
        if ( extendModel != null && extendModel.speciallist != null) {
            return extendModel.speciallist;
        }

        return null;
    }

    @Override
    public String toString() {
        return "ReverseResult{" +
                "cityId='" + cityId + '\'' +
                ", city='" + city + '\'' +
                ", geoFence=" + geoFence +
                ", result=" + result +
                ", subPoiList=" + subPoiList +
                ", crossList=" + crossList +
                ", extendModel='" + extendModel + '\'' +
                ", location=" + location +
                ", isWanliu=" + isWanliu +
                ", recomRipple=" + recomRipple +
                ", overLap=" + overLap +
                ", dragTip=" + dragTip +
                ", projectInfo=" + projectInfo +
                ", aboardInfo=" + aboardInfo +
                ", cityOpen=" + cityOpen +
                ", guanKong=" + guanKong +
                ", language='" + language + '\'' +
                ", special=" + special +
                ", searchId=" + searchId +
                '}';
    }
}
