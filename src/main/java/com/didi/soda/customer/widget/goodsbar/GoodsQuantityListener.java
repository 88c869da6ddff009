/*
 * Callback contract through which quantity changes for a goods item are reported, with extra
 * bundled data.
 */
package com.didi.soda.customer.widget.goodsbar;

import android.os.Bundle;
import android.view.View;

public interface GoodsQuantityListener {
    void onQuantityChanged(String goodsId, Bundle extra);

    void onQuantityViewChanged(String extra, View view, Bundle quantityModel);
}
