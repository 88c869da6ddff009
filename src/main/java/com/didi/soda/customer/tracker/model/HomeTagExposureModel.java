/*
 * Label exposure record for the home feed, with every field, index included, held as a String
 * under a snake_case JSON key.
 */
package com.didi.soda.customer.tracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 真实曝光数据实体类
 */
public class HomeTagExposureModel {

    @SerializedName("feedlabel_num")
    public String feedLabelNum;

    @SerializedName("label_id")
    public String labelId;

    @SerializedName("index")
    public String index;

    @SerializedName("module_type")
    public String moduleType;

    @SerializedName("rec_id")
    public String recId;

    /**
     * The debug text covers the label count, label id, index and module type; recId is not
     * printed.
     */
    @Override
    public String toString() {
        return "HomeTagRealExposureModel{" +
                "feedLabelNum='" + feedLabelNum + '\'' +
                ", labelId='" + labelId + '\'' +
                ", index='" + index + '\'' +
                ", moduleType='" + moduleType + '\'' +
                '}';
    }
}
