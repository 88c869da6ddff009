/*
 * Contract for a component that holds one GoodsAmountModel, which may be null, and reports its
 * amount.
 */
package com.didi.soda.customer.model;

import android.support.annotation.Nullable;

public interface GoodsAmountController {

    void setModel(@Nullable GoodsAmountModel model);

    void clear();

    int getAmount();

    GoodsAmountModel getModel();
}
