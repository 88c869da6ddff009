/*
 * Holds three compile-time string keys, each value beginning with the prefix "ScopeContext"
 * followed by a page-specific part.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

/**
 * ScopeContext中页面参数的key
 */
public class ScopeContextKeys {
    // 页面唯一标识
    public static final String scopeIdentification = "ScopeContextPageIdentification";

    // page id
    public static final String scopePageId = "ScopeContextPageId";

    // 页面参数
    public static final String scopePageGuideParam = "ScopeContextPageGuideParam";

    public ScopeContextKeys() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
