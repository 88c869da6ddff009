/*
 * Request settings the address picker receives, carried as a Serializable Intent extra
 * (CommonAddressActivity reads it as "ExtraAddressParam") and cloned when one screen reuses it in
 * another mode. addressType is one of the four ADDRESS_TYPE_* codes and drives both the hint text
 * and isGetPoi.
 */
package com.didi.sdk.address.address;

import android.content.Context;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.city.entity.City;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the caller of the address picker hands in: who asks, where the user is, and which kind of
 * address is picked.
 */
public class AddressParam implements Serializable, Cloneable {

    /**
     * Values for addressType; AddressResult.type carries the same codes back.
     */
    public static final int ADDRESS_TYPE_START = 1;
    public static final int ADDRESS_TYPE_END = 2;
    public static final int ADDRESS_TYPE_HOME = 3;
    public static final int ADDRESS_TYPE_COMPANY = 4;

    public int addressType;
    public int productid;
    public String accKey;
    public String uid;
    public String token;
    public String phoneNumber;
    public String mapType;
    public String sdkMapType;
    public Address currentAddress;
    public Address targetAddress;
    public String queryMessage;
    public boolean canSelectCity;
    public boolean showAllCity;
    public boolean hideHomeCompany;
    public boolean isCrossCity;
    public ArrayList<City> cities;

    public ArrayList<City> getCities() {
        return cities;
    }

    /**
     * getQueryType returns addressType itself; no separate query type is stored.
     */
    public int getQueryType() {
        return addressType;
    }

    /**
     * The departure picker starts from the POIs around the user; the others from recommendations.
     */
    public boolean isGetPoi() {
        return addressType == ADDRESS_TYPE_START;
    }

    /**
     * Any code other than start, home or company, including an unset 0, falls back to the end
     * hint, so ADDRESS_TYPE_END needs no case of its own.
     */
    public String getAddressTypeDescribe(Context context) {
        switch (addressType) {
            case ADDRESS_TYPE_START:
                return context.getString(R.string.one_address_hint_start);
            case ADDRESS_TYPE_HOME:
                return context.getString(R.string.one_address_hint_home);
            case ADDRESS_TYPE_COMPANY:
                return context.getString(R.string.one_address_hint_company);
            default:
                return context.getString(R.string.one_address_hint_end);
        }
    }

    /**
     * Shallow copy: currentAddress, targetAddress and the cities list are shared with the source,
     * so changing them in place affects both, while reassigning addressType on the copy leaves the
     * source alone.
     */
    @Override
    public AddressParam clone() {
        try {
            return (AddressParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
