/*
 * Holds the Gson-decoded reply of the address-recommendation call, whose addrlist field is stored
 * in result. getResult stamps the reply's searchId and language onto each non-null Address in
 * place, then returns that same list.
 */
package com.didi.sdk.address.address.net.entity;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcRecommendAddress implements Serializable {

    @SerializedName("errno")
    public int errno;
    @SerializedName("searchid")
    public String searchId;
    @SerializedName("lang")
    public String language;
    /**
     * Called result in Java but filled from the JSON key addrlist. AddressPresenter uses the
     * cityId of its first entry to key the recommendation cache.
     */
    @SerializedName("addrlist")
    private ArrayList<Address> result;

    public RpcRecommendAddress() {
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

    /**
     * A null or empty list is left as it is, and null entries are skipped.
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
        return "RpcRecommendAddress{" +
                "errno=" + errno +
                ", searchId='" + searchId + '\'' +
                ", language='" + language + '\'' +
                ", result=" + result +
                '}';
    }
}
