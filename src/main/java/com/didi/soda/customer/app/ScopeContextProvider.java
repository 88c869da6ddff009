/*
 * Contract for any type that can hand out a ScopeContext through its single getter.
 */
package com.didi.soda.customer.app;

import com.didi.app.nova.skeleton.ScopeContext;

public interface ScopeContextProvider {
    ScopeContext getScopeContext();
}
