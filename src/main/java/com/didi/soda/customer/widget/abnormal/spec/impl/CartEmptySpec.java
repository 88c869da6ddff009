/*
 * Empty-cart scene: shared empty icon plus cart-specific title and subtitle resource ids.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalData;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

/**
 * CartEmpty异常界面内容
 *
 */

public class CartEmptySpec implements AbnormalSpec {

    @Override
    public AbnormalData.Builder create(Object... params) {
        // A new builder is made on each call; params is unused, and the caller may add a listener
        // before building.
        return new AbnormalData.Builder()
                .setImageRes(R.drawable.common_error_null_icon)
                .setTitleRes(R.string.customer_cart_null_error_title)
                .setSubTitleRes(R.string.customer_cart_null_error_subtitle);
    }
}
