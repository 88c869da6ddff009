package com.didi.soda.customer.util;

import com.didi.app.nova.skeleton.ScopeContext;

/**
 * Scope helpers: each page has one scope, which its components share.
 */
public final class ScopeUtil {

    private ScopeUtil() {
    }

    public static boolean isSameScope(ScopeContext a, ScopeContext b) {
        return a == b;
    }
}
