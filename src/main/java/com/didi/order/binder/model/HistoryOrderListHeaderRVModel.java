/*
 * Holds the title of one sticky section header row in the order list. Two headers are equal when
 * their titles match.
 */
package com.didi.order.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.app.nova.support.view.recyclerview.mark.StickyHeader;

/**
 * 订单列表header
 */
public class HistoryOrderListHeaderRVModel implements RecyclerModel, StickyHeader {

    public String mTitle;

    public HistoryOrderListHeaderRVModel(String title) {
        this.mTitle = title;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null ||
                !(obj instanceof HistoryOrderListHeaderRVModel)) {
            return false;
        }
        HistoryOrderListHeaderRVModel model = (HistoryOrderListHeaderRVModel)obj;

        // Equality rests only on the title text, so a header built from the same string counts as
        // the same row.
        return mTitle.equals(model.mTitle);
    }
}
