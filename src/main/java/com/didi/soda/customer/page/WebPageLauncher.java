/*
 * Opens a web page through PageRouter, passing a fixed base URL and a map of order fields taken
 * from OrderParams. Callers fill OrderParams through the nested Builder, which sets fields on a
 * single instance. launch() then copies those fields into a HashMap. A null params object still
 * opens the page, with an empty map.
 */
package com.didi.soda.customer.page;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.soda.router.PageRouter;

import java.util.HashMap;

/**
 * 负责web页面跳转、参数拼装
 */
public class WebPageLauncher {
    public WebPageLauncher() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static void launch(Context context, OrderParams params) {
        // 构建 URL
        String baseUrl = "http://shortlink.example/page";

        HashMap<String, String> webParams = new HashMap<>();
        if (params != null) {
            // Every key is put even if its field was never set, so the receiving page sees null
            // values rather than absent keys.
            webParams.put("orderId", params.orderId);
            webParams.put("orderStatus", params.orderStatus);
            webParams.put("riderId", params.riderId);
            webParams.put("riderPhone", params.riderPhone);
            webParams.put("businessId", params.businessId);
            webParams.put("businessPhone", params.businessPhone);
            webParams.put("from", params.from);
        }

        // Routes to the path "webPage"; the URL and the map travel as extras named "url" and
        // "params".
        PageRouter.getInstance()
                .path("webPage")
                .putExtra("url", baseUrl)
                .putExtra("params", webParams)
                .open();
    }

    public static class OrderParams {
        private String orderId;
        private String orderStatus;
        private String riderId;
        private String riderPhone;
        private String businessId;
        private String businessPhone;
        private String from;

        /**
         * The constructor is private, so instances come only from Builder; the source tag set here
         * can be replaced later through Builder.from().
         */
        private OrderParams(String from) {
            this.from = from;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public static class Builder {
            /**
             * build() hands back this same instance without copying it, so setter calls made after
             * build() still change the returned object.
             */
            private OrderParams params;

            public Builder(String from) {
                params = new OrderParams(from);
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            public Builder orderId(String id) {
                params.orderId = id;
                return this;
            }

            public Builder orderStatus(String status) {
                params.orderStatus = status;
                return this;
            }

            public Builder riderId(String id) {
                params.riderId = id;
                return this;
            }

            public Builder riderPhone(String phone) {
                params.riderPhone = phone;
                return this;
            }

            public Builder businessId(String id) {
                params.businessId = id;
                return this;
            }

            public Builder businessPhone(String phone) {
                params.businessPhone = phone;
                return this;
            }

            /**
             * Overwrites the source tag passed to the Builder constructor.
             */
            public Builder from(String from) {
                params.from = from;
                return this;
            }

            public OrderParams build() {
                return params;
            }
        }
    }
}
