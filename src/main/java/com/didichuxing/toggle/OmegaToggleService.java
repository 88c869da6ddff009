/*
 * Answers the Omega SDK's toggle queries by looking up the named Apollo toggle afresh on every
 * call.
 */
package com.didichuxing.toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

public class OmegaToggleService implements IOmegaToggleService {
    @Override
    public boolean allow(String toggleName) {
        return Apollo.getToggle(toggleName).allow();
    }

    @Override
    public <T> T getParams(String toggleName, String paramName, T defaultValue) {
        // T follows defaultValue, which is handed on to the experiment's parameter lookup.
        return Apollo.getToggle(toggleName).getExperiment().getParam(paramName, defaultValue);
    }
}
