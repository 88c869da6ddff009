/*
 * Web bad-URL scene: the image and title come from the assemblyunit library's resources, while the
 * retry subtitle comes from this module's R.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;

/**
 * WebBadUrl异常界面内容
 *
 */

public class WebBadUrlSpec implements com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec {

    @Override
    public com.didi.soda.customer.widget.abnormal.AbnormalData.Builder create(Object... params) {
        // A new builder is made on each call; params is ignored.
        return new com.didi.soda.customer.widget.abnormal.AbnormalData.Builder()
                .setImageRes(com.didi.app.nova.assemblyunit.R.drawable.soda_web_page_load_fail)
                .setTitleRes(com.didi.app.nova.assemblyunit.R.string.nova_web_error_badurl)
                .setSubTitleRes(R.string.customer_retry_tip);
    }
}
