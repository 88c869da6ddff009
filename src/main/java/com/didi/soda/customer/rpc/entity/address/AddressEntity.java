/*
 * Carries an address search result: a searchId and a list of candidate points of interest, each a
 * BaseAddress. Gson maps every field from the JSON key in its SerializedName, which here equals
 * the field name, so a field can be renamed without changing the wire format. The outer toString
 * prints poiList through each BaseAddress toString, giving a full dump of every candidate.
 */
package com.didi.soda.customer.rpc.entity.address;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.IEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressEntity implements IEntity {

    /**
     * One candidate location. Missing keys leave cityId at 0 and lat and lng at 0.0, which cannot
     * be told apart from real zeros.
     */
    public static class BaseAddress implements IEntity {

        @SerializedName("poiId")
        public String poiId;

        @SerializedName("city")
        public String city; // 城市名称

        @SerializedName("cityId")
        public int cityId; // 城市id

        @SerializedName("displayName")
        public String displayName;

        @SerializedName("address")
        public String address; // poi所在地址

        @SerializedName("addressAll")
        public String addressAll;

        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        @SerializedName("distStr")
        public String distStr;

        @SerializedName("coordinateType")
        public String coordinateType; // 坐标系类型

        @SerializedName("poiSrcTag")
        public String poiSrcTag;

        @SerializedName("srcTag")
        public String srcTag;

        @SerializedName("searchId")
        public String searchId;

        public BaseAddress() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public String toString() {
            return "BaseAddress{" +
                    "poiId='" + poiId + '\'' +
                    ", city='" + city + '\'' +
                    ", cityId=" + cityId +
                    ", displayName='" + displayName + '\'' +
                    ", address='" + address + '\'' +
                    ", addressAll='" + addressAll + '\'' +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    ", distStr='" + distStr + '\'' +
                    ", coordinateType='" + coordinateType + '\'' +
                    ", poiSrcTag='" + poiSrcTag + '\'' +
                    ", srcTag='" + srcTag + '\'' +
                    ", searchId='" + searchId + '\'' +
                    '}';
        }

    }
    /**
     * This searchId sits beside the per-POI searchId in BaseAddress, and Gson maps each one
     * separately.
     */
    @SerializedName("searchId")
    public String searchId;

    /**
     * Stays null when the JSON has no poiList, and toString then prints null.
     */
    @SerializedName("poiList")
    public List<BaseAddress> poiList;

    public AddressEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "AddressEntity{" +
                "searchId='" + searchId + '\'' +
                ", poiList=" + poiList +
                '}';
    }
}
