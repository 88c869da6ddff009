/*
 * Holds the Gson-decoded reply of the reverse-geocode and suggestion calls: an error code, a city,
 * a search id, a language and three Address lists. Each list getter first copies the reply-level
 * searchId and language into every non-null Address, then returns the list. Every address
 * therefore carries the context of the search that produced it. Callers get the same list objects
 * the reply holds, so these writes show through any earlier reference.
 */
package com.didi.sdk.address.address.net.entity;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcAddress implements Serializable {

    @SerializedName("errno")
    public int errno;
    @SerializedName("cityid")
    public int cityid;
    @SerializedName("city")
    public String cityName;
    @SerializedName("searchid")
    public String searchId;
    /**
     * The three lists are private so they are reached only through getters that stamp search info
     * on their entries.
     */
    @SerializedName("result")
    private ArrayList<Address> result;
    @SerializedName("subpoilist")
    private ArrayList<Address> subPoiList;
    @SerializedName("crosslist")
    private ArrayList<Address> crossList;
    @SerializedName("lang")
    public String language;

    public RpcAddress() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public ArrayList<Address> getResult() {
        applySearchInfo(result, searchId, language);

        return result;
    }

    public ArrayList<Address> getSubPoiList() {
        applySearchInfo(subPoiList, searchId, language);

        return subPoiList;
    }

    public ArrayList<Address> getCrossList() {
        applySearchInfo(crossList, searchId, language);

        return crossList;
    }

    /**
     * Changes the addresses in place and does nothing for a null or empty list. Null entries are
     * skipped. Calling it again on each getter call rewrites the same two values, so repeated
     * reads give the same result.
     */
    private void applySearchInfo(ArrayList<Address> list, String searchId, String lang) {
        if (!CollectionUtil.isEmpty(list)) {
            for (Address address : list) {
                if (address != null) {
                    address.searchId = searchId;
                    address.language = lang;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "RpcAddress{" +
                "errno=" + errno +
                ", cityid=" + cityid +
                ", cityName='" + cityName + '\'' +
                ", searchId='" + searchId + '\'' +
                ", result=" + result +
                ", subPoiList=" + subPoiList +
                ", crossList=" + crossList +
                ", language='" + language + '\'' +
                '}';
    }
}
