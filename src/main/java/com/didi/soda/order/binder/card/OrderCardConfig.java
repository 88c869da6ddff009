/*
 * Holds two pieces of configuration for an order card. The first is a map from section keys to
 * integer types, seeded with defaults of 1 and overridden by values given at construction. The
 * second is a list of row types rebuilt from an OrderCardInfoRvModel. Builder collects the
 * overrides and passes them to the constructor. getRowTypes reflects a model only after
 * buildRowTypes has run; before that it returns a single footer row.
 */
package com.didi.soda.order.binder.card;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.biz.ordermonitor.OrderCancelRules;
import com.didi.soda.order.binder.model.OrderCardInfoRvModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCardConfig {

    /**
     * Keys into typeMap. MENU_KEY gets no default, so getType(MENU_KEY) returns null unless a
     * value is put for it.
     */
    public static final String TITLE_KEY = "KEY_ORDER_TITLE";
    public static final String SUB_TITLE_KEY = "KEY_ORDER_SUB_TITLE";
    public static final String ICON_KEY = "KEY_ORDER_ICON";
    public static final String BUSINESS_NAME_KEY = "KEY_ORDER_BUSINESS_NAME";
    public static final String DIVIDER_KEY = "KEY_ORDER_DIVIDER";
    public static final String MENU_KEY = "KEY_ORDER_MENU";
    public static final String FOR_PAY_KEY = "KEY_ORDER_FOR_PAY";

    /**
     * Row type values repeat across the groups below; for example, ROW_ICON, ROW_PRICE and
     * ROW_HINT are all 2. A row list therefore holds only numbers, which cannot say which constant
     * added them.
     */
    public static final int ROW_TITLE = 1;
    public static final int ROW_SUB_TITLE = 1;
    public static final int ROW_ICON = 2;
    public static final int ROW_BUSINESS_NAME = 1;
    public static final int ROW_DIVIDER = 2;
    public static final int ROW_MENU = 1;
    public static final int ROW_FOR_PAY = 2;

    public static final int ROW_ADDRESS = 1;
    public static final int ROW_PRICE = 2;
    public static final int ROW_NOTE = 1;
    public static final int ROW_TIP = 2;
    public static final int ROW_EXTRA = 3;
    public static final int ROW_FOOTER = 4;

    public static final int ROW_BUTTON = 5;

    public static final int ROW_BANNER = 1;
    public static final int ROW_HINT = 2;

    private Map<String, Integer> typeMap = null;

    private List<Integer> rowTypes = null;

    /**
     * Builder entries overwrite the defaults. For example, new Builder().put(ICON_KEY, 3).build()
     * makes getType(ICON_KEY) return 3, while the other default keys stay 1. A null map throws
     * NullPointerException.
     */
    public OrderCardConfig(Map<String, Integer> types) {
        typeMap = createDefaultTypes();
        for (Map.Entry<String, Integer> entry : types.entrySet()) {
            typeMap.put(entry.getKey(), entry.getValue());
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The new map is assigned to typeMap and also returned, so the field and the return value are
     * the same map.
     */
    private Map<String, Integer> createDefaultTypes() {
        typeMap = new HashMap<>();
        typeMap.put(TITLE_KEY, 1);
        typeMap.put(SUB_TITLE_KEY, 1);
        typeMap.put(ICON_KEY, 1);
        typeMap.put(BUSINESS_NAME_KEY, 1);
        typeMap.put(DIVIDER_KEY, 1);
        typeMap.put(FOR_PAY_KEY, 1);
        return typeMap;
    }

    public Integer getType(String key) {
        return typeMap.get(key);
    }

    public void putType(String key, Integer type) {
        if (typeMap == null) {
            typeMap = createDefaultTypes();
        }
        typeMap.put(key, type);
    }

    /**
     * One list is reused and cleared on each call, so a list returned earlier by getRowTypes
     * changes in place.
     */
    public void buildRowTypes(OrderCardInfoRvModel model) {
        if (rowTypes == null) {
            rowTypes = new ArrayList<>();
        }
        rowTypes.clear();
        // Example: with status 0, shopPhone "123", isDummyShop 0 and showCancelEntrance true, the
        // rows are ROW_EXTRA, ROW_FOOTER, ROW_MENU, that is 3, 4, 1.
        if (model.status <= 0) {
            // status小于等于0时，只展示商家联系和底部部分
            if (!TextUtils.isEmpty(model.shopPhone) && model.isDummyShop == 0) {
                rowTypes.add(ROW_EXTRA);
            }
            rowTypes.add(ROW_FOOTER);
        } else {
            // For status above 0, a rider phone or rider session adds the icon row, and a shop
            // phone or shop session adds the contact row unless the shop is a dummy. Example: only
            // riderPhone set gives 2 then 4.
            boolean isShowTransferDetail = !TextUtils.isEmpty(model.riderPhone) || !TextUtils.isEmpty(model.riderSessionData);
            boolean isShowFeedbackDetail = !TextUtils.isEmpty(model.shopPhone) || !TextUtils.isEmpty(model.shopSessionData);
            OrderCancelRules.isNonZeroStatus(model.status);

            if (isShowTransferDetail) {
                rowTypes.add(ROW_ICON);
            }

            // 商家联系
            if (isShowFeedbackDetail && model.isDummyShop == 0) {
                rowTypes.add(ROW_EXTRA);
            }

            rowTypes.add(ROW_FOOTER);
        }

        // 显示撤销按钮
        if (model.showCancelEntrance) {
            rowTypes.add(ROW_MENU);
        }
    }

    /**
     * If buildRowTypes has never run, the list is created with just a footer row.
     */
    public List<Integer> getRowTypes() {
        if (rowTypes == null) {
            rowTypes = new ArrayList<>();
            rowTypes.add(ROW_FOOTER);
        }
        return rowTypes;
    }

    /**
     * A later put with the same key replaces the earlier value. build copies the entries into the
     * config's own map, so puts made after build do not change that config.
     */
    public static class Builder {
        private Map<String, Integer> types;

        public Builder() {
            types = new HashMap<>();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder put(String key, Integer type) {
            types.put(key, type);
            return this;
        }

        public OrderCardConfig build() {
            return new OrderCardConfig(types);
        }

    }

}
