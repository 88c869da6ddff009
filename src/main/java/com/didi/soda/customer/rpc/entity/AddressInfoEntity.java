/*
 * Holds one address record, with public fields and a private constructor reached through the
 * nested Builder. Builder collects fourteen values through chained setters, and build() passes
 * them in one call to the constructor. sex, countryId, countryCode and createTime have no Builder
 * setter, so they keep their defaults of 0 or null unless the public field is assigned.
 * isPoiIdValid and isUserAddress read poiId and aid as numeric text and reject empty or zero
 * values.
 */
package com.didi.soda.customer.rpc.entity;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

/**
 * 地址，接口返回下的定义
 */
public class AddressInfoEntity implements IEntity {

    public static final String SEARCH_SRC_TAG = "manual_sug";

    /**
     * aid is stored as text, but isUserAddress parses it as a number.
     */
    public String aid;                  // 地址 user address id
    public String city;                 // 城市名称
    public int sex;                     // 性别
    public int cityId;                  // 城市 id
    public String name;                 // 名字
    public double poiLat;               // 纬度
    public double poiLng;               // 经度
    public String phone;                // 手机号
    public String poiId;                // 地址 id
    public String countryId;            // 国家 id
    public long createTime;             // 创建时间
    public String houseNumber;          // 门牌号
    public String countryCode;          // 国家代码（手机号码前缀）
    public String poiAddress;           // 地址信息
    public String srcTag;
    public String poiSrcTag;            // 外部来源或渠道
    public String poiDisplayName;       // 地址主信息
    public String searchId;             // 搜索标识

    /**
     * Because this constructor is private, code outside the class creates instances through
     * Builder. lat and lng fill poiLat and poiLng, and the argument order here must match the call
     * in build().
     */
    private AddressInfoEntity(String aid, String city, int cityId, String houseNumber, String phone, double lat, double lng, String poiId, String poiDisplayName, String poiAddress, String poiSrcTag, String name, String srcTag, String searchId) {
        this.aid = aid;
        this.city = city;
        this.cityId = cityId;
        this.houseNumber = houseNumber;
        this.phone = phone;
        this.poiLat = lat;
        this.poiLng = lng;
        this.poiId = poiId;
        this.poiDisplayName = poiDisplayName;
        this.poiAddress = poiAddress;
        this.poiSrcTag = poiSrcTag;
        this.name = name;
        this.srcTag = srcTag;
        this.searchId = searchId;
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns true only for non-empty text that parses to a nonzero number, e.g. "123" gives true
     * and "0" or "0.0" gives false. Text that is not a number, such as "abc", makes
     * Double.parseDouble throw NumberFormatException instead of returning false.
     */
    public boolean isPoiIdValid() {
        return !TextUtils.isEmpty(poiId) && Double.parseDouble(poiId) != 0;
    }


    /**
     * Applies the same rule as isPoiIdValid to aid, so a null, empty or zero aid is not a user
     * address, and aid text that is not a number throws.
     */
    public boolean isUserAddress() {
        return !TextUtils.isEmpty(aid) && Double.parseDouble(aid) != 0;
    }

    @Override
    public String toString() {
        // The debug text also includes the four fields that Builder never sets.
        return "AddressInfoEntity{"
                + "aid='" + aid + '\''
                + ", city='" + city + '\''
                + ", cityId=" + cityId
                + ", houseNumber='" + houseNumber + '\''
                + ", phone='" + phone + '\''
                + ", poiLat=" + poiLat
                + ", poiLng=" + poiLng
                + ", poiId='" + poiId + '\''
                + ", poiDisplayName='" + poiDisplayName + '\''
                + ", poiAddress='" + poiAddress + '\''
                + ", poiSrcTag='" + poiSrcTag + '\''
                + ", name='" + name + '\''
                + ", sex=" + sex
                + ", countryId='" + countryId + '\''
                + ", countryCode='" + countryCode + '\''
                + ", createTime=" + createTime
                + ", srcTag=" + srcTag
                + ", searchId=" + searchId
                + '}';
    }

    /**
     * Mutable collector for the constructor arguments. Each setter stores one value and returns
     * this, so calls can chain. Unset fields stay null, 0 or 0.0, and a Builder can be reused,
     * with each build() creating a new entity from its current values.
     */
    public static class Builder {
        String aid;                     // 地址id
        String city;                    // 城市
        int cityId;                     // 城市id
        String houseNumber;             // 门牌号
        String phone;                   // 电话
        double poiLat;
        double poiLng;
        String poiId;
        String poiDisplayName;
        String poiAddress;
        String poiSrcTag;
        String name;
        String srcTag;
        String searchId;

        public Builder() {
            // Never runs; keeps a reference to the hotpatch Hack class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setPoiLat(double poiLat) {
            this.poiLat = poiLat;
            return this;
        }

        public Builder setPoiLng(double poiLng) {
            this.poiLng = poiLng;
            return this;
        }

        public Builder setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder setPoiDisplayName(String poiDisplayName) {
            this.poiDisplayName = poiDisplayName;
            return this;
        }

        public Builder setPoiAddress(String poiAddress) {
            this.poiAddress = poiAddress;
            return this;
        }

        public Builder setPoiSrcTag(String poiSrcTag) {
            this.poiSrcTag = poiSrcTag;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSrcTag(String srcTag) {
            this.srcTag = srcTag;
            return this;
        }

        public Builder setSearchId(String searchId) {
            this.searchId = searchId;
            return this;
        }

        /**
         * Values are passed by position, so adding a field means updating this call and the
         * constructor parameter list together.
         */
        public AddressInfoEntity build() {
            return new AddressInfoEntity(aid, city, cityId, houseNumber, phone, poiLat, poiLng, poiId,
                    poiDisplayName, poiAddress, poiSrcTag, name, srcTag, searchId);
        }

    }
}
