/*
 * Carries a recommended-address response that Gson fills through the SerializedName keys;
 * getAddressList stamps the response's searchId onto each address before handing the list out.
 */
package com.didi.sdk.map.mapbusiness.recommendpoi;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendResult extends RpcBase {

    /**
     * Values that the pushtop field is compared against.
     */
    public static int PUSHTOP_NONE   = 0;
    public static int PUSHTOP_INPUT  = 1;
    public static int PUSHTOP_BUBBLE = 2;

    @SerializedName("pushtop")
    public int pushtop;
    @SerializedName("searchid")
    public String searchId;
    @SerializedName("requesttime")
    public String requestTime;
    @SerializedName("lang")
    public String language;
    @SerializedName("addrlist")
    public ArrayList<Address> addressList;

    public RecommendResult() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Each call writes the current searchId into every non-null Address, changing the list's
     * elements in place. It returns that same list, which is null if addrlist was absent from the
     * response.
     */
    public ArrayList<Address> getAddressList(){
        applySearchId(addressList, searchId);
        return addressList;
    }

    @Override
    public String toString() {
        return "RecommendResult{" +
                "pushtop=" + pushtop +
                ", searchId='" + searchId + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", language='" + language + '\'' +
                ", addressList=" + addressList +
                '}';
    }

    /**
     * CollectionUtil.isEmpty skips null or empty lists, and null entries are left untouched, so
     * the loop never dereferences null.
     */
    private void applySearchId(ArrayList<Address> addressList, String searchId) {
        if(!CollectionUtil.isEmpty(addressList)){
            for(Address address : addressList){
                if(address != null){
                    address.searchId = searchId;
                }
            }
        }
    }
}
