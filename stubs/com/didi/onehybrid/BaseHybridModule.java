package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

/**
 * Stand-in for the hybrid engine's module base: a module's @JsInterface methods are called from the
 * page of the container it was made for.
 */
public abstract class BaseHybridModule {

    private final HybridableContainer container;

    public BaseHybridModule(HybridableContainer container) {
        this.container = container;
    }

    public HybridableContainer getHybridContainer() {
        return container;
    }
}
