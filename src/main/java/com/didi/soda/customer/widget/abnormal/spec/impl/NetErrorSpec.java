/*
 * Network-error scene with its own network icon, an error tip as title and a retry tip as
 * subtitle.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalData;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec;

/**
 * NetError异常界面内容
 *
 */

public class NetErrorSpec implements AbnormalSpec {

    @Override
    public AbnormalData.Builder create(Object... params) {
        // A new builder is made on each call and params is unused.
        return new AbnormalData.Builder()
                .setImageRes(R.drawable.common_net_error)
                .setTitleRes(R.string.customer_net_error_tip)
                .setSubTitleRes(R.string.customer_retry_tip);
    }
}
