/*
 * Keeps one process-wide set of guide parameters that list pages update field by field as the user
 * moves between pages. Tracker models read the set as JSON, and web page URLs get each field that
 * is set added to their query. reset, clearPageInfo and clearParams start a fresh set; clearParams
 * keeps only the page id.
 */
package com.didi.soda.customer.tracker;

import com.didi.soda.customer.tracker.param.GuideParam;
import com.didi.soda.customer.util.GsonUtil;
import com.didi.soda.customer.util.UrlBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Holds the current guide parameters, set by the list pages as the user moves on; they are read
 * as JSON by tracker models and appended to web page URLs.
 */
public final class TrackerUrlUtil {

    /**
     * One shared instance for the whole process; each setter overwrites one field of it in place.
     */
    private static GuideParam.GuideParamsEntity params = new GuideParam.GuideParamsEntity();

    private TrackerUrlUtil() {
    }

    public static void reset() {
        params = new GuideParam.GuideParamsEntity();
    }

    public static void clearPageInfo() {
        // Does the same as reset: every field goes back to null.
        reset();
    }

    /** Clears all but the page the user is on. */
    public static void clearParams() {
        String pageId = params.pageGuideId;
        reset();
        params.pageGuideId = pageId;
    }

    public static void setPageId(String pageId) {
        params.pageGuideId = pageId;
    }

    public static void setModuleGuideId(String moduleGuideId) {
        params.moduleGuideId = moduleGuideId;
    }

    public static void setModuleId(String moduleId) {
        params.moduleId = moduleId;
    }

    public static void setModuleType(String moduleType) {
        params.moduleType = moduleType;
    }

    public static void setSecId(String secId) {
        params.sectionGuideId = secId;
    }

    public static void setRecId(String recId) {
        params.sodaRecId = recId;
    }

    public static void setIndex(String index) {
        params.rankGuideId = index;
    }

    public static void setIndexInModule(String indexInModule) {
        // Writes the same field as setIndex, so whichever of the two is called last wins.
        params.rankGuideId = indexInModule;
    }

    public static void setSortType(String sortType) {
        params.sortType = sortType;
    }

    public static void setShopId(String shopId) {
        params.sodaShopId = shopId;
    }

    public static void setCatePosition(String catePosition) {
        params.categoryGuideId = catePosition;
    }

    public static void setGoodsPosition(String goodsPosition) {
        params.caterankGuideId = goodsPosition;
    }

    public static void setOrderId(String orderId) {
        params.guideOrderId = orderId;
    }

    public static String getGuideParamJson() {
        // Gson leaves out null fields by default, so the JSON holds only the parameters that have
        // been set.
        return GsonUtil.toJson(params);
    }

    /** The url with each guide parameter that is set added to its query. */
    public static String appendParams(String url) {
        // Parses the JSON back into a tree, so the keys are the serialized names from
        // GuideParamsEntity. With only the page id and shop id set, two query parameters are
        // added.
        JsonObject json = new JsonParser().parse(getGuideParamJson()).getAsJsonObject();
        UrlBuilder builder = UrlBuilder.create(url);
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Every value here is a string field, so getAsString gives the raw text.
            builder.appendParam(entry.getKey(), entry.getValue().getAsString());
        }
        return builder.build();
    }
}
