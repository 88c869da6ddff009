/*
 * Handles a tap on a wait-for-sale item by logging a click event with the item id and common
 * parameters, then showing a dialog with the item's sale-time details.
 */
package com.didi.soda.customer.biz.goodsstate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.tracker.Tracker2;

public class WaitSaleTracker {

    public static void trackWaitSaleClick(@NonNull Context context,
                                          @NonNull ScopeContext scopeContext,
                                          String itemId,
                                          @Nullable GoodsItemSoldInfoEntity soldInfo) {
        // Without sold info nothing is logged and no dialog is shown; the event is tracked before
        // the dialog opens.
        if (null != soldInfo) {
            Tracker2.EventBuilder.create("soda_c_x_item_waitsale_ck", scopeContext)
                    .addParam("item_id", itemId)
                    .addCommonParams()
                    .build()
                    .track();
            DialogHelper2.showSoldTimeTipDialog(context, scopeContext, soldInfo);
        }
    }
}
