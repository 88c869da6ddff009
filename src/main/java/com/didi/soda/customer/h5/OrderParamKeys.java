/*
 * Holds the key names for order context: shop, point of interest with its latitude, longitude and
 * city, food count and order price.
 */
package com.didi.soda.customer.h5;

import com.didi.hotpatch.Hack;

public class OrderParamKeys {

    public static final String shopIdKey = "shopId";
    public static final String poiIdKey = "poiId";
    public static final String poiLatKey = "poiLat";
    public static final String poiLngKey = "poiLng";
    public static final String foodCountKey = "foodCount";
    public static final String orderPriceKey = "orderPrice";
    public static final String poiCityIdKey = "poiCityId";

    public OrderParamKeys() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
