/*
 * Gson-mapped record of one tapped address entry: the point's name, id and search id under
 * snake_case keys, plus its list position in index.
 */
package com.didi.soda.customer.tracker.model;

import com.didi.soda.customer.rpc.entity.IEntity;
import com.google.gson.annotations.SerializedName;

public class AddressClickModel implements IEntity {

    @SerializedName("poi_name")
    public String poiName;
    @SerializedName("poi_id")
    public String poiId;
    @SerializedName("poi_search_id")
    public String poiSearchId;
    public int index;
}
