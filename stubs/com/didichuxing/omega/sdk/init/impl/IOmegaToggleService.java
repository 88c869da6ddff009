// Stand-in for the Omega analytics SDK's toggle hook (outside code).
package com.didichuxing.omega.sdk.init.impl;

public interface IOmegaToggleService {
    boolean allow(String toggleName);

    <T> T getParams(String toggleName, String paramName, T defaultValue);
}
