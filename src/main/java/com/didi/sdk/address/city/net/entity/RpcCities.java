package com.didi.sdk.address.city.net.entity;

import android.content.Context;

import com.didi.sdk.address.city.entity.City;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The city list reply: cities grouped by initial letter, with the list's version.
 */
public class RpcCities implements Serializable {

    @SerializedName("version")
    public int version;
    @SerializedName("groups")
    public ArrayList<Group> groups;

    /**
     * All cities of all groups, in group order.
     */
    public ArrayList<City> getCities(Context context, int productId, boolean gatherHotCity, boolean allShowCity) {
        ArrayList<City> cities = new ArrayList<>();
        if (groups != null) {
            for (Group group : groups) {
                if (group.cities != null) {
                    cities.addAll(group.cities);
                }
            }
        }
        return cities;
    }

    public static class Group implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("cities")
        public ArrayList<City> cities;
    }
}
