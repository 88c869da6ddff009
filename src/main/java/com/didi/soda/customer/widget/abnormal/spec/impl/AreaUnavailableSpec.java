/*
 * Area-unavailable scene: shared empty icon, area tip as title, and a subtitle, all given as
 * resource ids.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalData;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

/**
 * AreaUnavailable异常界面内容
 *
 */

public class AreaUnavailableSpec implements AbnormalSpec {

    @Override
    public AbnormalData.Builder create(Object... params) {
        // A new builder is made on each call and params is ignored, so callers may change the
        // result freely.
        return new AbnormalData.Builder()
                .setImageRes(R.drawable.common_error_null_icon)
                .setTitleRes(R.string.area_not_available_tip)
                .setSubTitleRes(R.string.we_are_fighting);
    }
}
