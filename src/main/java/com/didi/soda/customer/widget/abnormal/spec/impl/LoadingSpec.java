/*
 * Loading scene: shared empty icon and a loading title, with no subtitle.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalData;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

/**
 * Loading异常界面内容
 *
 */

public class LoadingSpec implements AbnormalSpec {

    @Override
    public AbnormalData.Builder create(Object... params) {
        // With no subtitle set, AbnormalView clears the subtitle text to empty; params is ignored.
        return new AbnormalData.Builder()
                .setImageRes(R.drawable.common_error_null_icon)
                .setTitleRes(R.string.loading_title);
    }
}
