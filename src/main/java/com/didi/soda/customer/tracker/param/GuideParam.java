/*
 * Declares the guide parameters, whose serialized names become the keys of tracking JSON and of
 * web page query strings. TrackerUrlUtil holds one instance of it and writes its fields.
 */
package com.didi.soda.customer.tracker.param;

import com.google.gson.annotations.SerializedName;

/**
 * The guide parameters that tell where a user came from (page, module, rank, shop...), carried
 * from list pages into later events and web pages.
 */
public class GuideParam {

    public static class GuideParamsEntity {
        @SerializedName(TrackerParamKeys.GuideKeys.PAGE_GUIDE_ID)
        public String pageGuideId;
        @SerializedName(TrackerParamKeys.GuideKeys.MODULE_GUIDE_ID)
        public String moduleGuideId;
        @SerializedName(TrackerParamKeys.GuideKeys.SECTION_GUIDE_ID)
        public String sectionGuideId;
        @SerializedName(TrackerParamKeys.GuideKeys.SODA_REC_ID)
        public String sodaRecId;
        @SerializedName(TrackerParamKeys.GuideKeys.RANK_GUIDE_ID)
        public String rankGuideId;
        @SerializedName(TrackerParamKeys.GuideKeys.SODA_SHOP_ID)
        public String sodaShopId;
        @SerializedName(TrackerParamKeys.GuideKeys.CATEGORY_GUIDE_ID)
        public String categoryGuideId;
        @SerializedName(TrackerParamKeys.GuideKeys.CATERANK_GUIDE_ID)
        public String caterankGuideId;
        @SerializedName(TrackerParamKeys.GuideKeys.GUIDE_ORDER_ID)
        public String guideOrderId;
        /**
         * These last three keys are literals, not constants from TrackerParamKeys.GuideKeys.
         */
        @SerializedName("module_id")
        public String moduleId;
        @SerializedName("module_type")
        public String moduleType;
        @SerializedName("sort_type")
        public String sortType;
    }
}
