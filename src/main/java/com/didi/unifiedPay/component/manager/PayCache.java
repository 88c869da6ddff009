package com.didi.unifiedPay.component.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * Orders whose last pay failure was already shown, so it is shown once.
 */
public class PayCache {
    private static final PayCache INSTANCE = new PayCache();
    private final Set<String> mFailShown = new HashSet<>();

    public static PayCache getInstance() {
        return INSTANCE;
    }

    public boolean isLastPayFailShow(String oid) {
        return mFailShown.contains(oid);
    }

    public void setLastPayFailShowed(String oid) {
        mFailShown.add(oid);
    }
}
