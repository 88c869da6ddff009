/*
 * Parcelable address record for one place: display name, address text, coordinates, city,
 * district, country code, street, POI id, fence ids and geohash. The protected constructor reads
 * back what writeToParcel writes, in the same order, and CREATOR uses that constructor to rebuild
 * instances from a parcel. All fields are public and mutable; cityId starts at 0 when nothing sets
 * it.
 */
package com.didi.soda.customer.map.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.sdk.poibase.model.poi.GeoFence;

public class Address implements Parcelable {
    public String displayName;
    public String address;
    public int[] geofence;
    public double lng;
    public double lat;
    public String cityName;
    public int cityId = 0;
    public String district;
    public String countryCode;
    public String street;
    public String poiId;
    public String geoHash;
    public GeoFence geoFence;

    public Address() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later value.
     */
    protected Address(Parcel in) {
        displayName = in.readString();
        address = in.readString();
        lng = in.readDouble();
        lat = in.readDouble();
        cityName = in.readString();
        cityId = in.readInt();
        district = in.readString();
        countryCode = in.readString();
        street = in.readString();
        poiId = in.readString();
        geofence = in.createIntArray();
        geoHash = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(address);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeString(cityName);
        dest.writeInt(cityId);
        dest.writeString(district);
        dest.writeString(countryCode);
        dest.writeString(street);
        dest.writeString(poiId);
        // createIntArray on the reading side expects this length-prefixed array, and a null array
        // comes back as null.
        dest.writeIntArray(geofence);
        dest.writeString(geoHash);
    }
}
