/*
 * Item exposure record whose String fields map to snake_case JSON keys; it has no behaviour beyond
 * a debug toString.
 */
package com.didi.soda.customer.tracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 真实曝光数据实体类
 */
public class RealExposureModel {

    @SerializedName("rec_id")
    public String recId;

    @SerializedName("sec_id")
    public String secId;

    /**
     * Here the Java names differ from the wire keys: goodsId travels as item_id, businessId as
     * shop_id, and sortType below as subset_type.
     */
    @SerializedName("item_id")
    public String goodsId;

    @SerializedName("shop_id")
    public String businessId;

    @SerializedName("index")
    public String index;

    @SerializedName("module_type")
    public String moduleType;

    @SerializedName("subset_type")
    public String sortType;

    /**
     * Prints all seven fields, each quoted, under their Java names rather than their JSON keys.
     */
    @Override
    public String toString() {
        return "RealExposureModel{" +
                "recId='" + recId + '\'' +
                ", secId='" + secId + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", businessId='" + businessId + '\'' +
                ", index='" + index + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", sortType='" + sortType + '\'' +
                '}';
    }
}
