/*
 * Event tracker handed to the protection library. Each event id and param map it reports is
 * forwarded unchanged to the app's Tracker2 builder, tied to the scope given at construction, and
 * sent right away.
 */
package com.didi.soda.customer.phoneprotect;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.phone.protection.delegate.ProtectionEventTracker;

import java.util.Map;

public class PhoneProtectionTracker implements ProtectionEventTracker {

    private ScopeContext mScopeContext = null;

    public PhoneProtectionTracker(ScopeContext scopeContext) {
        this.mScopeContext = scopeContext;
        // hotpatch占位，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void track(String eventId, Map<String, Object> params) {
        // Create, add params, build and track run as one chain, so every call emits exactly one
        // event immediately.
        com.didi.soda.customer.tracker.Tracker2.EventBuilder.create(eventId, this.mScopeContext)
                .addAllParams(params)
                .build()
                .track();
    }


}
