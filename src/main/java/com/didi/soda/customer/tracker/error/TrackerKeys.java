/*
 * Holds string constants that label error reports: module names, levels, statuses, parameter key
 * names, event names, content keys and order keys. The nested holders are inner, non-static
 * classes. This still compiles because every field is a constant string, and the fields are
 * reached through the class name without needing any instance.
 */
package com.didi.soda.customer.tracker.error;

public class TrackerKeys {

    public class ModuleKeys {
        /**
         * Values are lowercase with underscores, while the field names are camelCase.
         */
        public static final String customerHome = "customer_home";
        public static final String richtext = "richtext";
        public static final String push = "push";
        public static final String guideParam = "guide_param";
        public static final String clone = "clone";
        public static final String gsonUtil = "gson_util";
        public static final String api = "api";
        public static final String hybridModule = "hybrid_module";
        public static final String sliding = "sliding";
        public static final String numProtect = "num_protect";
        public static final String tracker = "tracker";
        public static final String fly = "fly";
        public static final String address = "address";
        public static final String cart = "cart";
        public static final String goods = "goods";
        public static final String scheme = "scheme";
        public static final String order = "order";
        public static final String business = "business";
        public static final String router = "router";
    }

    public class LevelKeys {
        public static final String warning = "warning";
        public static final String error = "error";
    }

    public class StatusKeys {
        public static final String fail = "fail";
        public static final String preheat = "preheat";
        /**
         * This is the four-letter text null, not a null reference.
         */
        public static final String nullStatus = "null";
        public static final String permission = "permission";
        /**
         * The field destroy holds the literal destory; anything that matches on the value must use
         * that spelling.
         */
        public static final String destroy = "destory";
    }

    public class ErrorKeys {
        /**
         * These are exactly the keys that ErrorTracker.Builder's setters put into params, so
         * renaming a value changes the key that reporters receive.
         */
        public static final String moduleName = "module_name";
        public static final String errorMsg = "error_msg";
        public static final String errorType = "error_type";
        public static final String errorLevel = "error_level";
    }

    public class EventKeys {
        /**
         * These values start with soda_c_ but have no x_ segment, so they never coincide with any
         * click key value, all of which begin with soda_c_x_.
         */
        public static final String webview = "soda_c_webview";
        public static final String parseExceptions = "soda_c_parse_exceptions";
        public static final String apiIoException = "soda_c_api_io_exception";
        public static final String trackerException = "soda_c_tracker_exception";
        public static final String flyException = "soda_c_fly_exception";
        public static final String locationResult = "soda_c_location_result";
        public static final String recommendResult = "soda_c_recommend_result";
        public static final String homeshowResult = "soda_c_homeshow_result";
        public static final String pageSwitch = "soda_c_page_switch";
        public static final String serverExceptions = "soda_c_server_exceptions";
        public static final String dataExceptions = "soda_c_data_exceptions";
        public static final String orderCreate = "soda_c_order_create";
        public static final String pay = "soda_c_pay";
        public static final String calculate = "soda_c_calculate";
        public static final String scheme = "soda_c_scheme";
        public static final String outPush = "soda_c_out_push";
        public static final String cities = "soda_c_cities";
        public static final String addressSearch = "soda_c_address_search";
        public static final String cancelOrder = "soda_c_cancel_order";
        public static final String orderBatch = "soda_c_order_batch";
        public static final String orderInnerPush = "soda_c_order_inner_push";
        public static final String businessHome = "soda_c_business_home";
        public static final String businessDetail = "soda_c_business_detail";
        public static final String globalContext = "soda_c_global_context";
        public static final String routerOpen = "soda_c_router_open";
        public static final String addressEvent = "soda_c_address";
    }

    public class ContentKeys {
        public static final String contentJson = "content_json";
        public static final String returnType = "return_type";
        public static final String contentData = "content_data";
        public static final String operator = "operator";
    }

    public class OrderKeys {
        /**
         * Unlike the other groups, these values are camelCase and identical to their field names.
         */
        public static final String orderId = "orderId";                    //订单id
        public static final String orderStatus = "orderStatus";            //订单状态
        public static final String orderDesc = "orderDesc";                //订单描述
        public static final String orderSubDesc = "orderSubDesc";          //订单子描述
    }
}
