/*
 * Web timeout scene: same image and subtitle as the bad-URL scene, but with the assemblyunit
 * timeout string as its title.
 */
package com.didi.soda.customer.widget.abnormal.spec.impl;

import com.didi.soda.customer.R;

/**
 * WebTimeout异常界面内容
 *
 */

public class WebTimeoutSpec implements com.didi.soda.customer.widget.abnormal.spec.AbnormalSpec {

    @Override
    public com.didi.soda.customer.widget.abnormal.AbnormalData.Builder create(Object... params) {
        // A new builder is made on each call and params is ignored.
        return new com.didi.soda.customer.widget.abnormal.AbnormalData.Builder()
                .setImageRes(com.didi.app.nova.assemblyunit.R.drawable.soda_web_page_load_fail)
                .setTitleRes(com.didi.app.nova.assemblyunit.R.string.nova_web_error_timeout)
                .setSubTitleRes(R.string.customer_retry_tip);
    }
}
