/*
 * Strategy that returns a prefilled builder for one scene.
 */
package com.didi.soda.customer.widget.abnormal.spec;

import com.didi.soda.customer.widget.abnormal.AbnormalData;

/**
 * 不同场景的异常界面内容
 *
 */

public interface AbnormalSpec {
    AbnormalData.Builder create(Object... params);
}
