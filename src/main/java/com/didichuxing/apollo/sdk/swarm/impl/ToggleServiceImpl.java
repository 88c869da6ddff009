/*
 * Adapts the static Apollo toggle API to the ToggleService interface. Each method forwards its
 * argument to the matching Apollo call and keeps no state of its own, so listeners added or
 * removed here are the ones Apollo itself holds.
 */
package com.didichuxing.apollo.sdk.swarm.impl;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.ToggleService;

public class ToggleServiceImpl implements ToggleService {

    public ToggleServiceImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public IToggle getToggle(String toggleName) {
        return Apollo.getToggle(toggleName);
    }

    @Override
    public Boolean allow(String toggleName) {
        // Calls allow() on whatever Apollo.getToggle returns; there is no null check here.
        return Apollo.getToggle(toggleName).allow();
    }

    @Override
    public void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.addToggleStateChangeListener(listener);
    }

    @Override
    public void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.removeToggleStateChangeListener(listener);
    }

}
