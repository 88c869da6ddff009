/*
 * Sends home-page analytics events, each built by buildEvent from an event id, optional named
 * params and the ScopeContext read from a weak reference. Most reporters call track() right away.
 * The item-more, nearby, recommend and triple-banner switch reporters and the exposure reporters
 * instead wrap the same build-and-track steps in an ActionBus.ActionTask added to one shared
 * queue, so their event is tracked by that task's run() rather than at the call; flush() hands the
 * queue its flush call. The real-exposure reporters serialize a model into a single show_json
 * param, and reportOmegaParams stores values through TrackerUrlUtil setters instead of sending
 * anything.
 */
package com.didi.soda.home.component.feed.omega;

import android.text.TextUtils;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.TrackerUrlUtil;
import com.didi.soda.customer.tracker.model.HomeTagExposureModel;
import com.didi.soda.customer.tracker.model.RealExposureModel;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.util.ActionBus;
import com.didi.soda.customer.util.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeOmegaTracker {

    /**
     * Held weakly so the tracker does not keep the scope alive; buildEvent reads it for every
     * event, and get() returns null once the context has been collected.
     */
    private WeakReference<ScopeContext> contextRef;
    /**
     * One queue shared by every deferred reporter; each adds a task whose run() does the
     * build-and-track work, and flush() forwards to it.
     */
    private ActionBus.ActionQueue tracker;
    private static final String helperTag = "HomeOmegaHelper";
    private static final String tripleBannerTag = "TripleBanner";

    /**
     * Only stores the context weakly and creates an empty queue; nothing is tracked here.
     */
    public HomeOmegaTracker(ScopeContext context) {
        contextRef = new WeakReference<>(context);
        tracker = new ActionBus.ActionQueue();
        if (Boolean.FALSE)
        {
            try {
                System.out.println(Hack.class);
            }
            catch (Throwable ex){}
        }
    }

    /**
     * Unlike reportItemMoreClick, nothing is tracked at this call: the task carrying the same
     * event id goes onto the queue and tracks only when its run() executes.
     */
    public void reportItemMoreSwitch() {
        ActionBus.ActionTask task = new ActionBus.ActionTask("soda_c_x_home_item_more_sw") {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                buildEvent("soda_c_x_home_item_more_sw")
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    /**
     * Tracked immediately, bypassing the queue.
     */
    public void reportItemMoreClick() {
        buildEvent("soda_c_x_home_item_more_ck")
                .build()
                .track();
    }

    public void reportCommonSwitch(){
        buildEvent("soda_c_x_home_common_sw")
                .build()
                .track();
    }

    /**
     * order_status is passed as an int, not converted to text.
     */
    public void reportOrderDetailClick(String orderId, int orderStatus) {
            buildEvent("soda_c_x_home_orderdetail_ck")
                    .addParam("order_id", orderId)
                    .addParam("order_status", orderStatus)
                    .build()
                    .track();
    }

    public void reportOrderSlide(String orderId) {
            buildEvent("soda_c_x_home_order_orderslide_sw")
                    .addParam("order_id", orderId)
                    .build()
                    .track();
    }

    public void reportSearchClick() {
        buildEvent("soda_c_x_home_search_ck")
                .build()
                .track();
    }

    /**
     * Despite its switch-style event id, this slide event is tracked at once rather than queued.
     */
    public void reportBannerSlide(int bannerRank, String pic_url) {
        buildEvent("soda_c_x_home_bannerslide_sw")
                .addParam("banner_rank", bannerRank)
                .addParam("banner_url", pic_url)
                .build()
                .track();
    }

    /**
     * Sends the same two values as reportBannerSlide under a click event id.
     */
    public void reportBannerClick(int bannerRank, String pic_url) {
        buildEvent("soda_c_x_home_banner_ck")
                .addParam("banner_url", pic_url)
                .addParam("banner_rank", bannerRank)
                .build()
                .track();
    }

    public void reportRecommendItemClick(String item_id, String recId, String sectionId) {
        buildEvent("soda_c_x_home_recommenditem_ck")
                .addParam("item_id", item_id)
                .addParam("rec_id", recId)
                .addParam("section_id", sectionId)
                .build()
                .track();
    }


    public void reportShopClick(String shopId) {
            buildEvent("soda_c_x_home_shop_ck")
                    .addParam("shop_id", shopId)
                    .build()
                    .track();
    }

    /**
     * Mirrors reportRecommendItemClick, with shop_id in place of item_id.
     */
    public void reportRecommendShopClick(String shop_id, String recId, String sectionId) {
        buildEvent("soda_c_x_home_recommendshop_ck")
                .addParam("shop_id", shop_id)
                .addParam("rec_id", recId)
                .addParam("section_id"
                        , sectionId)
                .build()
                .track();
    }

    /**
     * label_list is built by hand as a bracketed, comma-joined string without quoting. For
     * example, ["a","b"] gives [a,b] and an empty list gives []. A null list throws
     * NullPointerException at size(). Items are not escaped, so ["a,b"] and ["a","b"] both send
     * [a,b].
     */
    public void reportLabelClick(String labelId, String name, String recId, String soda_module_guide_id, String labelIndex, List<String> labelList) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < labelList.size(); i++) {
            sb.append(labelList.get(i));
            // The comma is skipped after the last item, so n items get n-1 separators.
            if (i != labelList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        buildEvent("soda_c_x_home_label_ck")
                .addParam("label_id", labelId)
                .addParam("label_name", name)
                .addParam("label_list", sb.toString())
                .addParam("index", labelIndex)
                .addParam("soda_rec_id", recId)
                .addParam("module_guide_id", soda_module_guide_id)
                .build()
                .track();
    }

    /**
     * run() sends the recId, labelId and type captured at this call. subset_type is the text from
     * toSubsetTypeName, so SALES is sent as soldNumber and an unmapped type as an empty string.
     */
    public void reportNearbySwitch(String recId, String labelId, SearchEntranceRvModel.Type type) {
        ActionBus.ActionTask task = new ActionBus.ActionTask("soda_c_x_home_nearby_sw", recId, type) {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                buildEvent("soda_c_x_home_nearby_sw")
                        .addParam("rec_id", recId)
                        .addParam("label_id", labelId)
                        .addParam("subset_type", toSubsetTypeName(type))
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    public void reportRecommendSwitch(String recId, String sectionId, int recIndex) {
        // A null section id is sent as an empty string; an empty one passes through unchanged.
        if (sectionId == null) {
            sectionId = "";
        }
        // The copy exists because sectionId was reassigned above, and the anonymous task can only
        // capture effectively final locals.
        String finalSectionId = sectionId;
        ActionBus.ActionTask task = new ActionBus.ActionTask("soda_c_x_home_recommend_sw", recId, sectionId, recIndex) {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                buildEvent("soda_c_x_home_recommend_sw")
                        .addParam("rec_id", recId)
                        .addParam("section_id", finalSectionId)
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    public void reportExposure(String recId, String sectionId, String extra, int rankIndex) {
        // Unlike reportRecommendSwitch, this uses TextUtils.isEmpty, which treats null and ""
        // alike.
        if (TextUtils.isEmpty(sectionId)) {
            sectionId = "";
        }
        String finalSectionId = sectionId;
        ActionBus.ActionTask task = new ActionBus.ActionTask("soda_c_x_home_exposure_ck", recId, sectionId, extra, rankIndex) {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                buildEvent("soda_c_x_home_exposure_ck")
                        .addParam("rec_id", recId)
                        .addParam("section_id", finalSectionId)
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    public void reportRealExposure(String recId, String moduleType, String secId, String goodsId, String businessId, String index, String sortType) {
        // The event is skipped only when both ids are null or empty. One of them is enough:
        // goodsId "12" with a null businessId still queues.
        if (TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(businessId)) {
            return;
        }
        ActionBus.ActionTask task = new ActionBus.ActionTask(recId, moduleType, secId, goodsId, businessId, index, sortType) {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                // The model is filled and serialized only when the task runs, and show_json
                // carries the GsonUtil serialization instead of seven separate params.
                RealExposureModel realExposureModel = new RealExposureModel();
                realExposureModel.goodsId = goodsId;
                realExposureModel.businessId = businessId;
                realExposureModel.recId = recId;
                realExposureModel.secId = secId;
                realExposureModel.index = index;
                realExposureModel.moduleType = moduleType;
                realExposureModel.sortType = sortType;

                buildEvent("soda_c_x_home_realexposure_sw")
                        .addParam("show_json", GsonUtil.toJson(realExposureModel))
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    public void reportLabelRealExposure(String recId, String feedLabelNum, String labelId, String index, String moduleType) {
        // A null or empty labelId drops the event before any task is queued.
        if (TextUtils.isEmpty(labelId)) {
            return;
        }
        ActionBus.ActionTask task = new ActionBus.ActionTask(recId, feedLabelNum, labelId, index) {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                // Same pattern as reportRealExposure: the label model is serialized into the
                // single show_json param.
                HomeTagExposureModel labelExposureModel = new HomeTagExposureModel();
                labelExposureModel.feedLabelNum = feedLabelNum;
                labelExposureModel.labelId = labelId;
                labelExposureModel.recId = recId;
                labelExposureModel.index = index;
                labelExposureModel.moduleType = moduleType;
                buildEvent("soda_c_x_home_label_realexposure_sw")
                        .addParam("show_json", GsonUtil.toJson(labelExposureModel))
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    public void reportTripleBannerSwitch(TrackerBaseModel trackerBaseModel) {
        if (trackerBaseModel == null) {
            return;
        }
        final List<String> actionUrls = trackerBaseModel.getExtras().getStringArrayList("triple_action_urls");
        // Nothing is sent unless the extras list triple_action_urls exists and has at least three
        // entries. Only the first three are used, so four URLs send three and two URLs send none.
        if (actionUrls == null || actionUrls.size() < 3) {
            return;
        }
        ActionBus.ActionTask task = new ActionBus.ActionTask(actionUrls.get(0), actionUrls.get(1), actionUrls.get(2)) {
            {
                if (Boolean.FALSE)
                {
                    try {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable ex){}
                }
            }

            @Override
            public void run() {
                // List positions 0 to 2 go out as section_url_0 to section_url_2.
                buildEvent("soda_c_x_home_marketing_sw")
                        .addParam("section_url_0", actionUrls.get(0))
                        .addParam("section_url_1", actionUrls.get(1))
                        .addParam("section_url_2", actionUrls.get(2))
                        .build()
                        .track();
            }
        };
        tracker.add(task);
    }

    public void reportMarketingClick(String sectionUrl, int sectionRank) {
        buildEvent("soda_c_x_home_marketing_ck")
                .addParam("section_url", sectionUrl)
                .addParam("section_rank", sectionRank)
                .build()
                .track();
    }

    /**
     * No event is sent: the four values are stored through TrackerUrlUtil's static setters, with
     * index turned into its decimal text, so 3 becomes "3".
     */
    public void reportOmegaParams(String moduleType, String secId, int index, String sortType) {
        TrackerUrlUtil.setModuleType(moduleType);
        TrackerUrlUtil.setSecId(secId);
        TrackerUrlUtil.setIndex(String.valueOf(index));
        TrackerUrlUtil.setSortType(sortType);
    }


    /**
     * Four Type values map to fixed names. Any other value, including null (since == never
     * dereferences it), yields an empty string.
     */
    private String toSubsetTypeName(SearchEntranceRvModel.Type type) {
        if (type == SearchEntranceRvModel.Type.RECOMMEND) {
            return "recommend";
        } else if (type == SearchEntranceRvModel.Type.SALES) {
            return "soldNumber";
        } else if (type == SearchEntranceRvModel.Type.ETA) {
            return "speed";
        } else if (type == SearchEntranceRvModel.Type.DISCOUNT) {
            return "discount";
        }
        return "";
    }

    /**
     * Every event in this class is built here, so each gets the current context from contextRef,
     * which may be null.
     */
    private Tracker2.EventBuilder buildEvent(String eventId) {
        return Tracker2.EventBuilder.create(eventId, contextRef.get());
    }


    /**
     * Forwards to the shared queue, which holds the tasks added by the deferred reporters; the
     * immediate reporters are unaffected.
     */
    public void flush() {
        tracker.flush();
    }

}
