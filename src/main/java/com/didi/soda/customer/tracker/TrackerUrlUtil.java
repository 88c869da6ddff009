package com.didi.soda.customer.tracker;

import android.net.Uri;

import com.didi.soda.customer.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking values of the page the user is on (page, module, position, shop...), set as the user moves through
 * the feed, read back as the guide params' JSON or added to a web page's url.
 */
public final class TrackerUrlUtil {

    private static final Map<String, String> PARAMS = new HashMap<>();

    private TrackerUrlUtil() {
    }

    private static synchronized void put(String key, String value) {
        PARAMS.put(key, value);
    }

    public static synchronized String getGuideParamJson() {
        return GsonUtil.toJson(new HashMap<>(PARAMS));
    }

    /**
     * The url with the tracking values added to its query.
     */
    public static synchronized String appendParams(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : PARAMS.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static synchronized void reset() {
        PARAMS.clear();
    }

    public static void clearParams() {
        reset();
    }

    public static void clearPageInfo() {
        reset();
    }

    public static void setPageId(String pageId) {
        put("page_id", pageId);
    }

    public static void setModuleId(String moduleId) {
        put("module_id", moduleId);
    }

    public static void setModuleType(String moduleType) {
        put("module_type", moduleType);
    }

    public static void setModuleGuideId(String moduleGuideId) {
        put("module_guide_id", moduleGuideId);
    }

    public static void setSecId(String secId) {
        put("sec_id", secId);
    }

    public static void setIndex(String index) {
        put("index", index);
    }

    public static void setIndexInModule(String indexInModule) {
        put("index_in_module", indexInModule);
    }

    public static void setSortType(String sortType) {
        put("sort_type", sortType);
    }

    public static void setRecId(String recId) {
        put("rec_id", recId);
    }

    public static void setShopId(String shopId) {
        put("shop_id", shopId);
    }

    public static void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public static void setCatePosition(String catePosition) {
        put("cate_position", catePosition);
    }

    public static void setGoodsPosition(String goodsPosition) {
        put("goods_position", goodsPosition);
    }
}
