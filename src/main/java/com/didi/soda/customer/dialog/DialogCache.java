package com.didi.soda.customer.dialog;

import com.didi.app.nova.skeleton.ScopeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialogs kept under a tag in the scope that showed them, so a scope shows a tagged dialog once;
 * the entries go with the scope.
 */
public final class DialogCache {

    private static final String KEY = "DialogCache";

    private DialogCache() {
    }

    public static boolean contains(ScopeContext scopeContext, String tag) {
        return dialogs(scopeContext).containsKey(tag);
    }

    public static void put(ScopeContext scopeContext, String tag, Object dialog) {
        dialogs(scopeContext).put(tag, dialog);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> dialogs(ScopeContext scopeContext) {
        Map<String, Object> dialogs = (Map<String, Object>) scopeContext.getObject(KEY);
        if (dialogs == null) {
            dialogs = new HashMap<>();
            scopeContext.attach(KEY, dialogs);
        }
        return dialogs;
    }
}
