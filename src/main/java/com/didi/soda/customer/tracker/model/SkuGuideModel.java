/*
 * Builds the SKU guide parameters from the guide JSON held by TrackerUrlUtil, lets callers set the
 * SKU id and count, and reports parse failures to ErrorTracker instead of throwing.
 */
package com.didi.soda.customer.tracker.model;

import com.didi.soda.customer.tracker.TrackerUrlUtil;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.param.GuideParam;
import com.didi.soda.customer.util.GsonUtil;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

public class SkuGuideModel extends GuideParam.GuideParamsEntity {

    @SerializedName("sku_id")
    String skuId;

    @SerializedName("num")
    String num;


    /**
     * On a JsonParseException it prints the stack, sends a warning-level report under module
     * guide_param carrying the raw JSON and the stack trace, then returns a blank instance, so the
     * caller still gets an object when the JSON is malformed.
     */
    public static SkuGuideModel newInstance() {
        String jsonString = TrackerUrlUtil.getGuideParamJson();
        SkuGuideModel skuGuideModel;
        try {
            skuGuideModel = GsonUtil.fromJson(jsonString, SkuGuideModel.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ErrorTracker.builder("soda_c_parse_exceptions")
                            .setErrorLevel("warning")
                            .setModule("guide_param")
                            .setErrorType(ErrorTracker.causeName(e))
                            .addParam("content_json", jsonString)
                            .setErrorMsg(ErrorTracker.stackTraceString(e))
                            .build().report();
            skuGuideModel = new SkuGuideModel();
        }
        return skuGuideModel;
    }

    private SkuGuideModel() {
        super();
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
