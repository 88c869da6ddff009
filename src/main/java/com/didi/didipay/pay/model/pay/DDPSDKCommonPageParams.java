/*
 * Page parameters for a page type chosen by the caller, with no fields beyond the inherited ones.
 */
package com.didi.didipay.pay.model.pay;

import android.support.annotation.Keep;

/**
 * 通用页面参数
 */
@Keep
public class DDPSDKCommonPageParams extends DDPSDKPageParams {
    public DDPSDKCommonPageParams(PageType pageType) {
        this.pageType = pageType;
    }
}
