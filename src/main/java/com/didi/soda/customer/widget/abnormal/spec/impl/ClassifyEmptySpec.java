/*
 * Empty-category scene: shared empty icon, a no-shop title and a recommendation subtitle, all as
 * resource ids.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalData;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

/**
 * ClassifyEmpty异常界面内容
 *
 */

public class ClassifyEmptySpec implements AbnormalSpec {
    @Override
    public AbnormalData.Builder create(Object... params) {
        // A fresh builder is made on each call, so callers may change it safely; params is
        // ignored.
        return new AbnormalData.Builder()
                .setImageRes(R.drawable.common_error_null_icon)
                .setTitleRes(R.string.customer_home_classify_no_shop)
                .setSubTitleRes(R.string.customer_home_classify_recommend);
    }
}
